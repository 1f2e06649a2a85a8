/*
 * Wraps an AppLovin incentivized interstitial as a rewarded-video source for the DAU video
 * adapter. startRequestAd takes the first comma-separated id as the zone id, makes sure the shared
 * ApplovinApp SDK is initialised, and then runs LoadAdTask, which creates the ad object once and
 * preloads it with the listener field. startShowAd shows the preloaded ad on the UI thread with
 * reward, playback, display and click listeners. Each callback except the load failure acts only
 * when the ad's zone id equals mPid, and relays lifecycle events to the base class notify methods.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.DAULogger;

import java.util.Map;

public class ApplovinVideoAdapter extends DAUVideoAdapter {
    public static final int ADPLAT_ID = 657;
    public static final int ADPLAT_ID2 = 658;
    public static final int ADPLAT_ID3 = 659;

    /**
     * Zone id from the first entry of adIdVals. Each zone-filtered callback compares the ad's zone
     * id against it, and LoadAdTask creates the ad for this zone.
     */
    String mPid;
    /**
     * Created by LoadAdTask on the first load and reused on later loads. It is null before that
     * and again after onFinishClearCache.
     */
    AppLovinIncentivizedInterstitial rewardedAd;

    public ApplovinVideoAdapter(Context ctx, DAUVideoConfig config, DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener listener) {
        super(ctx, config, adPlatConfig, listener);
    }

    @Override
    public boolean startRequestAd() {
        String adIdVal = adPlatConfig.adIdVals;
        // Only the first comma-separated entry is used, so "z1,x" gives mPid "z1". An empty string
        // splits into one empty element, so the length check passes and the empty-pid test below
        // is what rejects it.
        String[] adId = adIdVal.split(",");
        if (adId.length >= 1) {
            mPid = adId[0];
            log("广告开始 pid : " + mPid);
        } else {
            return false;
        }
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        // The context must be a live Activity, because it is cast to Activity here and in
        // startShowAd.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // When the SDK is already initialised the load starts at once. Otherwise it starts from
        // the init callback, so true is returned before any load has begun.
        if (ApplovinApp.getInstance().isInit()) {
            loadAd();
        } else {
            ApplovinApp.getInstance().initSDK(ctx, new ApplovinApp.onInitListener() {
                @Override
                public void onInitSucceed() {
                    log(" onInitSucceed");
                    loadAd();
                }
            });
        }
        return true;
    }

    private void loadAd() {
        // run() is called directly, so the task executes synchronously on the caller's thread
        // rather than on a new thread.
        new LoadAdTask(this).run();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked on the UI thread at the moment the runnable executes; if no ad is ready
                // then, nothing is shown and no notification is sent.
                if (rewardedAd != null && rewardedAd.isAdReadyToDisplay()) {
                    rewardedAd.show(ctx, new AppLovinAdRewardListener() {
                        @Override
                        public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
                            // The reward-verification outcomes below only log. The zone check
                            // keeps events for other zones out of this adapter's log.
                            if (mPid.equals(appLovinAd.getZoneId())) {
                                log("userRewardVerified");
                            }
                        }

                        @Override
                        public void userOverQuota(AppLovinAd appLovinAd, Map map) {
                            if (mPid.equals(appLovinAd.getZoneId())) {
                                log("userOverQuota");
                            }
                        }

                        @Override
                        public void userRewardRejected(AppLovinAd appLovinAd, Map map) {
                            if (mPid.equals(appLovinAd.getZoneId())) {
                                log("userRewardRejected");
                            }
                        }

                        @Override
                        public void validationRequestFailed(AppLovinAd appLovinAd, int responseCode) {
                            if (mPid.equals(appLovinAd.getZoneId())) {
                                log("validationRequestFailed");
                            }
                        }

                        @Override
                        public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
                            if (mPid.equals(appLovinAd.getZoneId())) {
                                log("userDeclinedToViewAd");
                            }
                        }
                    }, new AppLovinAdVideoPlaybackListener() {
                        @Override
                        public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                            if (mPid.equals(appLovinAd.getZoneId())) {
                                log("videoPlaybackBegan:" + appLovinAd.getZoneId());
                            }
                        }

                        @Override
                        public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
                            // Completion and reward are both reported here, and only when the video
                            // was fully watched. The reward-verification callbacks above only log.
                            if (mPid.equals(appLovinAd.getZoneId())) {
                                log("videoPlaybackEnded:" + appLovinAd.getZoneId());
                                if (fullyWatched) {
                                    notifyVideoCompleted();
                                    notifyVideoRewarded("");
                                }
                            }
                        }
                    }, new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd appLovinAd) {
                            if (mPid.equals(appLovinAd.getZoneId())) {
                                log("adDisplayed:" + appLovinAd.getZoneId());
                                // The ad being displayed is what this adapter reports as the video
                                // start.
                                notifyVideoStarted();
                            }
                        }

                        @Override
                        public void adHidden(AppLovinAd appLovinAd) {
                            if (mPid.equals(appLovinAd.getZoneId())) {
                                log("adHidden:" + appLovinAd.getZoneId());
                                // Hiding the ad is reported as the video closing.
                                notifyCloseVideoAd();
                            }
                        }
                    }, new AppLovinAdClickListener() {
                        @Override
                        public void adClicked(AppLovinAd appLovinAd) {
                            if (mPid.equals(appLovinAd.getZoneId())) {
                                log("adClicked:" + appLovinAd.getZoneId());
                                notifyClickAd();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 广告是否准备好
     *
     * @return true是准备好了，
     */
    @Override
    public boolean isLoaded() {
        // Ready only when the ad object exists and the SDK reports a preloaded ad for it.
        if (rewardedAd != null && rewardedAd.isAdReadyToDisplay()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 请求广告结果
     */
    AppLovinAdLoadListener listener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd appLovinAd) {
            // Success is reported only for the matching zone. A received ad for another zone is
            // ignored and leaves this request without a result.
            if (mPid.equals(appLovinAd.getZoneId())) {
                log("adReceived:" + appLovinAd.getZoneId());
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            // The failure callback carries no ad, so it is reported without a zone check, passing
            // the numeric error code as a string.
            log("failedToReceiveAd");
            notifyRequestAdFail(String.valueOf(errorCode));
        }
    };

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Clearing rewardedAd makes the next LoadAdTask create a new ad object instead of reusing
        // the old one.
        if (listener != null) {
            listener = null;
        }
        if (rewardedAd != null) {
            rewardedAd = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // A timed-out request is handed to the base class finish().
        finish();
    }

    /**
     * 打印日志
     *
     * @param log 日志内容
     */
    final void log(String log) {
        // Each message is prefixed with the platform id from the distribution config.
        String tag = adPlatConfig.platId + "------" + "Applovin Video ";
        DAULogger.LogDByDebug(tag + log);
    }

}
