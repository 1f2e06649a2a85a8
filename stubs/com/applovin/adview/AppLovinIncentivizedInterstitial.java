// Stand-in for AppLovin's com.applovin.adview.AppLovinIncentivizedInterstitial: a rewarded video of one zone.
// Only a test's own call, skipShows(true), makes the user close shown videos halfway through, with
// no reward, until it is called with false.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {
    private static boolean skipShows;
    private final String zoneId;
    // The loaded ad, until it is shown.
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial(String zoneId) {
        this.zoneId = zoneId;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId);
    }

    public void preload(final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ad = new AppLovinAd(zoneId);
                listener.adReceived(ad);
            }
        });
    }

    public static void skipShows(boolean skip) {
        skipShows = skip;
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    // The video plays to its end, the reward is granted, then the user closes it.
    public void show(Context context, final AppLovinAdRewardListener rewardListener,
                     final AppLovinAdVideoPlaybackListener playbackListener,
                     final AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        final AppLovinAd shown = ad;
        final boolean skip = skipShows;
        ad = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                displayListener.adDisplayed(shown);
                playbackListener.videoPlaybackBegan(shown);
                if (skip) {
                    playbackListener.videoPlaybackEnded(shown, 50, false);
                    displayListener.adHidden(shown);
                    return;
                }
                playbackListener.videoPlaybackEnded(shown, 100, true);
                rewardListener.userRewardVerified(shown, new HashMap<String, String>());
                displayListener.adHidden(shown);
            }
        });
    }
}
