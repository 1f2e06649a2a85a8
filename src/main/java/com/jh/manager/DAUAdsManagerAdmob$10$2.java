package com.jh.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.imuxuan.floatingview.a_2;
import com.jh.utils.DAULogger;
import com.pdragon.common.utils.ActivityLifecycleCallbackUtils;

/**
 * Full-screen callbacks for the rewarded video; every report here uses the same type code 4.
 */
class DAUAdsManagerAdmob$10$2 extends FullScreenContentCallback {
    final DAUAdsManagerAdmob$10 this$1;

    DAUAdsManagerAdmob$10$2(DAUAdsManagerAdmob$10 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        DAULogger.LogDByDebug("admob onRewardedAdFailedToShow error : " + adError.getCode());
        // The show error is reported only when the current platform is the Admob one itself.
        if (TextUtils.equals(DAUAdsManagerAdmob.getAdPlatform(this.this$1.adsManager), DAUAdsManagerAdmob.getAdmobPlatformName())) {
            this.this$1.adsManager.reportShowAdAdError(4, DAUAdsManagerAdmob.getCurrentAdzCode(this.this$1.adsManager), adError.getCode(), adError.getMessage());
        }
        // Runs only when the game activity is on top and isInGameAct also holds.
        if (ActivityLifecycleCallbackUtils.getInstance(DAUAdsManagerAdmob.getActivity(this.this$1.adsManager)).getTopAct() == DAUAdsManagerAdmob.getGameActivity(this.this$1.adsManager)) {
            DAULogger.LogDByDebug("Admob Video show fail in GameAct");
            if (DAUAdsManagerAdmob.isInGameAct(this.this$1.adsManager)) {
                a_2.a().b();
            }
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        DAULogger.LogDByDebug("admob onRewardedAdOpened");
        // The listener hears the start before the show is reported.
        DAUAdsManagerAdmob.getVideoListener(this.this$1.adsManager).onVideoStarted();
        if (TextUtils.equals(DAUAdsManagerAdmob.getAdPlatform(this.this$1.adsManager), DAUAdsManagerAdmob.getAdmobPlatformName())) {
            this.this$1.adsManager.reportShowAd(4, DAUAdsManagerAdmob.getCurrentAdzCode(this.this$1.adsManager));
        }
        DAUAdsManagerAdmob.notifyAdShown(this.this$1.adsManager, DAUAdsManagerAdmob.getAdPlatform(this.this$1.adsManager));
        this.this$1.adsManager.getAdapterPlatformName(DAUAdsManagerAdmob.getAdPlatform(this.this$1.adsManager));
        DAUAdsManagerAdmob.isInGameAct(this.this$1.adsManager);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        DAULogger.LogDByDebug("admob onRewardedAdClosed");
        // onVideoCompleted fires on every dismissal; the completed report below also needs a
        // reward earned.
        DAUAdsManagerAdmob.getVideoListener(this.this$1.adsManager).onVideoCompleted();
        if (DAUAdsManagerAdmob.isRewardEarned(this.this$1.adsManager) && TextUtils.equals(DAUAdsManagerAdmob.getAdPlatform(this.this$1.adsManager), DAUAdsManagerAdmob.getAdmobPlatformName())) {
            this.this$1.adsManager.reportVideoCompleted(4, DAUAdsManagerAdmob.getCurrentAdzCode(this.this$1.adsManager));
        }
        // Cleared before the close callback and reload, so both run with showing already false.
        DAUAdsManagerAdmob.setVideoShowing(this.this$1.adsManager, false);
        DAUAdsManagerAdmob.getVideoListener(this.this$1.adsManager).onVideoAdClosed();
        DAULogger.LogDByDebug("admob onRewardedAdClosed  initVideo: ");
        // The next video is loaded right after dismissal, reusing the same ad, activity and
        // listener.
        this.this$1.adsManager.initVideo(DAUAdsManagerAdmob.getVideoAd(this.this$1.adsManager), DAUAdsManagerAdmob.getActivity(this.this$1.adsManager), DAUAdsManagerAdmob.getVideoListener(this.this$1.adsManager));
        if (DAUAdsManagerAdmob.isInGameAct(this.this$1.adsManager)) {
            a_2.a().b();
        }
    }

    @Override
    public void onAdImpression() {
        DAULogger.LogDByDebug("admob onRewardedAd onAdImpression");
    }

    @Override
    public void onAdClicked() {
        DAULogger.LogDByDebug("admob onRewardedAd Clicked");
        if (TextUtils.equals(DAUAdsManagerAdmob.getAdPlatform(this.this$1.adsManager), DAUAdsManagerAdmob.getAdmobPlatformName())) {
            this.this$1.adsManager.reportClickAd(4, DAUAdsManagerAdmob.getCurrentAdzCode(this.this$1.adsManager));
        }
        DAUAdsManagerAdmob.getVideoListener(this.this$1.adsManager).onVideoAdClick();
    }
}
