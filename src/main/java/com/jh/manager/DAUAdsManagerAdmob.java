/*
 * Drives one Admob rewarded ad at a time for the game's video zone. initVideo stores the zone,
 * activity and listener and starts a load. VideoLoadCallback keeps the ad and attaches the
 * paid-event and screen callbacks. showVideo posts ShowVideoRunnable to the UI thread, which shows
 * the ad with a VideoRewardListener. The nested callbacks share the manager's fields through
 * static accessors: the kept ad is dropped once on screen, videoShowing blocks loads until the
 * close, and the close reloads. Show, click, show-error and completion reports go out only for
 * Admob's own adapter; paid events go out for any adapter.
 */
package com.jh.manager;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.imuxuan.floatingview.a_2;
import com.jh.adapters.AdmobManager;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoListener;
import com.jh.utils.DAULogger;
import com.pdragon.common.utils.ActivityLifecycleCallbackUtils;
import com.statistics.StatisticsService;

import java.util.HashMap;
import java.util.Map;

/**
 * Admob rewarded video of the video zone: keeps one loaded ad (VideoLoadCallback), shows it
 * (ShowVideoRunnable) and loads the next after each close.
 */
public class DAUAdsManagerAdmob {
    /**
     * Picks the zone entry that supplies the ad unit, and is the platId every report carries.
     */
    private static final int ADMOB_PLAT_ID = 108;

    private static DAUAdsManagerAdmob instance;

    private DAUVideoConfig videoAd;
    // The game's activity, which loads and shows the videos.
    private Activity activity;
    private DAUVideoListener videoListener;
    // The loaded ad, kept until it is shown.
    RewardedAd rewardedAd;
    // The mediation adapter class that served the kept ad.
    String adPlatform = "";
    /**
     * Set from the start of a load until the load callback answers, success or failure.
     */
    boolean isLoading;
    /**
     * Set by notifyAdShown and cleared by the close handler; while set, initVideo starts no load.
     */
    private boolean videoShowing;
    // Whether the game's activity was on top when the video was shown.
    private boolean inGameAct;
    // Set once the video on screen has earned its reward; cleared at each show.
    boolean rewardEarned;

    public static synchronized DAUAdsManagerAdmob getInstance() {
        if (instance == null) {
            instance = new DAUAdsManagerAdmob();
        }
        return instance;
    }

    /**
     * Loads a rewarded ad for the zone's Admob ad unit, the first id of its platId 108 entry. The
     * listener hears at once when an ad is kept already; while a load runs or a video is on
     * screen, no other load starts (the running one answers the listener, the close loads anew).
     */
    public void initVideo(DAUVideoConfig videoAd, Activity activity, DAUVideoListener listener) {
        // Stored before any early return, because the callbacks read these fields when they fire.
        // Every answer and the close handler's reload therefore use the latest zone, activity and
        // listener.
        this.videoAd = videoAd;
        this.activity = activity;
        this.videoListener = listener;
        // An ad kept from an earlier load is reported as loaded at once, with no new load.
        if (rewardedAd != null) {
            listener.onVideoAdLoaded();
            return;
        }
        if (isLoading || videoShowing) {
            return;
        }
        // Each entry with platId 108 overwrites this, so the last such entry wins. Example:
        // adIdVals "unitA,unitB" gives unitA, while "," splits to no elements and is skipped. With
        // no matching entry the id stays empty.
        String adUnitId = "";
        for (DAUAdPlatDistribConfig plat : videoAd.adPlatDistribConfigs) {
            String[] ids = plat.adIdVals.split(",");
            if (plat.platId == ADMOB_PLAT_ID && ids.length > 0) {
                adUnitId = ids[0];
            }
        }
        DAULogger.LogDByDebug("admob initVideo adUnitId : " + adUnitId);
        isLoading = true;
        // The answer goes to a VideoLoadCallback bound to this instance, which clears isLoading on
        // both outcomes.
        RewardedAd.load(activity, adUnitId, AdmobManager.getInstance().getRequest(activity), new VideoLoadCallback(this));
    }

    /**
     * True from a successful load until the ad reaches the screen, where notifyAdShown drops it.
     */
    public boolean isLoaded() {
        return rewardedAd != null;
    }

    public void showVideo() {
        // Cleared here so that only a reward earned during this showing lets the close report
        // completion.
        rewardEarned = false;
        // Compared by identity with the lifecycle helper's top activity. The close and a failed
        // show read this flag again.
        inGameAct = ActivityLifecycleCallbackUtils.getInstance(activity).getTopAct() == activity;
        // If no ad is kept when the runnable runs, nothing is shown and the listener hears
        // nothing.
        activity.runOnUiThread(new ShowVideoRunnable(this));
    }

    /**
     * The full-screen callbacks call these report methods with adzType 4 and the current zone's
     * code.
     */
    public void reportShowAd(int adzType, String adzCode) {
        StatisticsService.send("ad_show", reportData(adzType, adzCode));
    }

    public void reportShowAdAdError(int adzType, String adzCode, int errorCode, String errorMsg) {
        Map<String, Object> data = reportData(adzType, adzCode);
        data.put("errorCode", errorCode);
        data.put("errorMsg", errorMsg);
        StatisticsService.send("ad_show_error", data);
    }

    public void reportVideoCompleted(int adzType, String adzCode) {
        StatisticsService.send("video_completed", reportData(adzType, adzCode));
    }

    public void reportClickAd(int adzType, String adzCode) {
        StatisticsService.send("ad_click", reportData(adzType, adzCode));
    }

    /**
     * Every report starts from these fields: platId 108 and the given zone type and code. A new
     * map is built on each call, so a caller may add its own keys.
     */
    private static Map<String, Object> reportData(int adzType, String adzCode) {
        Map<String, Object> data = new HashMap<>();
        data.put("platId", ADMOB_PLAT_ID);
        data.put("adzType", adzType);
        data.put("adzCode", adzCode);
        return data;
    }

    /**
     * The short name of a mediation adapter class, for the log.
     */
    public String getAdapterPlatformName(String adapterName) {
        // Keeps the text after the last dot, or the whole name when there is no dot (lastIndexOf
        // gives -1). Example: com.google.ads.mediation.admob.AdMobAdapter gives AdMobAdapter.
        String name = adapterName.substring(adapterName.lastIndexOf('.') + 1);
        DAULogger.LogDByDebug("admob video served by " + name);
        return name;
    }

    /**
     * These static accessors are how the nested callback classes read and change the manager's
     * state.
     */
    static DAUVideoConfig getVideoAd(DAUAdsManagerAdmob manager) {
        return manager.videoAd;
    }

    static Activity getActivity(DAUAdsManagerAdmob manager) {
        return manager.activity;
    }

    // The activity handed to initVideo is the game's own.
    static Activity getGameActivity(DAUAdsManagerAdmob manager) {
        return manager.activity;
    }

    static boolean isInGameAct(DAUAdsManagerAdmob manager) {
        return manager.inGameAct;
    }

    static DAUVideoListener getVideoListener(DAUAdsManagerAdmob manager) {
        return manager.videoListener;
    }

    static String getAdPlatform(DAUAdsManagerAdmob manager) {
        return manager.adPlatform;
    }

    static String getCurrentAdzCode(DAUAdsManagerAdmob manager) {
        return manager.videoAd.adzCode;
    }

    static boolean isRewardEarned(DAUAdsManagerAdmob manager) {
        return manager.rewardEarned;
    }

    static void setVideoShowing(DAUAdsManagerAdmob manager, boolean showing) {
        manager.videoShowing = showing;
    }

    /**
     * The kept ad is used up once on screen.
     */
    static void notifyAdShown(DAUAdsManagerAdmob manager, String adPlatform) {
        DAULogger.LogDByDebug("admob video shown, platform : " + adPlatform);
        manager.rewardedAd = null;
        // Until the close clears this, initVideo returns without loading.
        manager.videoShowing = true;
    }

    // Ads served by Admob itself name this mediation adapter.
    static String getAdmobPlatformName() {
        return AdmobManager.ADMOB_ADAPTER_NAME;
    }

    static int getReportPlatId() {
        return ADMOB_PLAT_ID;
    }

    /**
     * Load callback of the rewarded video: keeps the loaded ad with its paid-event and full-screen
     * listeners and tells the video listener.
     */
    static class VideoLoadCallback extends RewardedAdLoadCallback {

        final DAUAdsManagerAdmob adsManager;

        VideoLoadCallback(DAUAdsManagerAdmob manager) {
            this.adsManager = manager;
        }

        @Override
        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
            // Cleared on both outcomes so that a later initVideo may load again.
            adsManager.isLoading = false;
            adsManager.rewardedAd = rewardedAd;
            // This is the class name of the mediation adapter that served the ad, or empty when
            // there is no response info. Each report is compared with Admob's own adapter name.
            adsManager.adPlatform = rewardedAd.getResponseInfo() != null ? rewardedAd.getResponseInfo().getMediationAdapterClassName() : "";
            DAULogger.LogDByDebug("admob onRewardedAdLoaded name : " + adsManager.adPlatform);
            // Each loaded ad gets new listeners bound to this callback, and through it to the
            // manager.
            rewardedAd.setOnPaidEventListener(new VideoPaidEventListener(this));
            rewardedAd.setFullScreenContentCallback(new VideoScreenCallback(this));
            // Reaches the listener stored by the latest initVideo, not necessarily the one that
            // started this load.
            DAUAdsManagerAdmob.getVideoListener(adsManager).onVideoAdLoaded();
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            adsManager.isLoading = false;
            DAULogger.LogDByDebug("admob onRewardedAdFailedToLoad error : " + loadAdError.getCode());
            // Example: error code 3 gives the text "FailedToLoad = 3".
            DAUAdsManagerAdmob.getVideoListener(adsManager).onVideoAdFailedToLoad("FailedToLoad = " + loadAdError.getCode());
        }
    }

    static class VideoPaidEventListener implements OnPaidEventListener {

        final VideoLoadCallback loadCallback;

        VideoPaidEventListener(VideoLoadCallback loadCallback) {
            this.loadCallback = loadCallback;
        }

        @Override
        public void onPaidEvent(AdValue adValue) {
            DAULogger.LogE(" onPaidEvent mVideoAd adValue.getValueMicros() : " + adValue.getValueMicros());
            // Only positive micros are reported. The record holds platId 108, the current zone
            // code and the serving adapter's name, so it is sent whichever network served the ad.
            if (adValue != null && adValue.getValueMicros() > 0) {
                AdmobManager.getInstance().reportAppPurchase(adValue.getValueMicros(), DAUAdsManagerAdmob.getReportPlatId(), DAUAdsManagerAdmob.getVideoAd(this.loadCallback.adsManager).adzCode, DAUAdsManagerAdmob.getAdPlatform(this.loadCallback.adsManager), adValue.getPrecisionType());
            }
        }
    }

    static class VideoScreenCallback extends FullScreenContentCallback {
        final VideoLoadCallback loadCallback;

        VideoScreenCallback(VideoLoadCallback loadCallback) {
            this.loadCallback = loadCallback;
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            DAULogger.LogDByDebug("admob onRewardedAdFailedToShow error : " + adError.getCode());
            // A show error is reported only when Admob's own adapter served the ad.
            if (TextUtils.equals(DAUAdsManagerAdmob.getAdPlatform(this.loadCallback.adsManager), DAUAdsManagerAdmob.getAdmobPlatformName())) {
                this.loadCallback.adsManager.reportShowAdAdError(4, DAUAdsManagerAdmob.getCurrentAdzCode(this.loadCallback.adsManager), adError.getCode(), adError.getMessage());
            }
            // The floatingview call runs only if the game activity is on top now and was also on
            // top when showVideo ran.
            if (ActivityLifecycleCallbackUtils.getInstance(DAUAdsManagerAdmob.getActivity(this.loadCallback.adsManager)).getTopAct() == DAUAdsManagerAdmob.getGameActivity(this.loadCallback.adsManager)) {
                DAULogger.LogDByDebug("Admob Video show fail in GameAct");
                if (DAUAdsManagerAdmob.isInGameAct(this.loadCallback.adsManager)) {
                    a_2.a().b();
                }
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            DAULogger.LogDByDebug("admob onRewardedAdOpened");
            // The listener hears the start before the show report, and before the kept ad is
            // dropped.
            DAUAdsManagerAdmob.getVideoListener(this.loadCallback.adsManager).onVideoStarted();
            if (TextUtils.equals(DAUAdsManagerAdmob.getAdPlatform(this.loadCallback.adsManager), DAUAdsManagerAdmob.getAdmobPlatformName())) {
                this.loadCallback.adsManager.reportShowAd(4, DAUAdsManagerAdmob.getCurrentAdzCode(this.loadCallback.adsManager));
            }
            // Drops the kept ad and sets videoShowing, so isLoaded turns false and no load starts
            // until the close.
            DAUAdsManagerAdmob.notifyAdShown(this.loadCallback.adsManager, DAUAdsManagerAdmob.getAdPlatform(this.loadCallback.adsManager));
            this.loadCallback.adsManager.getAdapterPlatformName(DAUAdsManagerAdmob.getAdPlatform(this.loadCallback.adsManager));
            DAUAdsManagerAdmob.isInGameAct(this.loadCallback.adsManager);
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            DAULogger.LogDByDebug("admob onRewardedAdClosed");
            // onVideoCompleted is sent at every close, rewarded or not. The completion report
            // needs both a reward earned during this showing and Admob's own adapter.
            DAUAdsManagerAdmob.getVideoListener(this.loadCallback.adsManager).onVideoCompleted();
            if (DAUAdsManagerAdmob.isRewardEarned(this.loadCallback.adsManager) && TextUtils.equals(DAUAdsManagerAdmob.getAdPlatform(this.loadCallback.adsManager), DAUAdsManagerAdmob.getAdmobPlatformName())) {
                this.loadCallback.adsManager.reportVideoCompleted(4, DAUAdsManagerAdmob.getCurrentAdzCode(this.loadCallback.adsManager));
            }
            // Must be cleared before the reload below; while it is set, initVideo returns without
            // loading.
            DAUAdsManagerAdmob.setVideoShowing(this.loadCallback.adsManager, false);
            DAUAdsManagerAdmob.getVideoListener(this.loadCallback.adsManager).onVideoAdClosed();
            DAULogger.LogDByDebug("admob onRewardedAdClosed  initVideo: ");
            // Reloads with the stored zone, activity and listener. The kept ad was dropped at the
            // show, so this starts a load unless one is already running.
            this.loadCallback.adsManager.initVideo(DAUAdsManagerAdmob.getVideoAd(this.loadCallback.adsManager), DAUAdsManagerAdmob.getActivity(this.loadCallback.adsManager), DAUAdsManagerAdmob.getVideoListener(this.loadCallback.adsManager));
            // Reads the top-activity state that showVideo recorded for this showing.
            if (DAUAdsManagerAdmob.isInGameAct(this.loadCallback.adsManager)) {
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
            // A click is reported only for Admob's own adapter, but the listener is told in every
            // case.
            if (TextUtils.equals(DAUAdsManagerAdmob.getAdPlatform(this.loadCallback.adsManager), DAUAdsManagerAdmob.getAdmobPlatformName())) {
                this.loadCallback.adsManager.reportClickAd(4, DAUAdsManagerAdmob.getCurrentAdzCode(this.loadCallback.adsManager));
            }
            DAUAdsManagerAdmob.getVideoListener(this.loadCallback.adsManager).onVideoAdClick();
        }
    }

    /**
     * Show step of the rewarded video, run on the UI thread: shows the kept ad, whose reward goes to
     * VideoRewardListener.
     */
    static class ShowVideoRunnable implements Runnable {

        final DAUAdsManagerAdmob adsManager;

        ShowVideoRunnable(DAUAdsManagerAdmob manager) {
            this.adsManager = manager;
        }

        @Override
        public void run() {
            // The kept ad may already be gone by the time this runs on the UI thread.
            if (adsManager.rewardedAd != null) {
                // Shown from the stored activity, with a new reward listener for each show.
                adsManager.rewardedAd.show(DAUAdsManagerAdmob.getActivity(adsManager), new VideoRewardListener(this));
            }
        }
    }

    static class VideoRewardListener implements OnUserEarnedRewardListener {

        final ShowVideoRunnable showRunnable;

        VideoRewardListener(ShowVideoRunnable showRunnable) {
            this.showRunnable = showRunnable;
        }

        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            DAULogger.LogDByDebug("admob onUserEarnedReward");
            // The listener gets the reward's type string; the flag set next is what the close
            // reads to report completion.
            DAUAdsManagerAdmob.getVideoListener(this.showRunnable.adsManager).onVideoRewarded(rewardItem.getType());
            this.showRunnable.adsManager.rewardEarned = true;
        }
    }
}
