package com.jh.manager;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardedAd;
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
 * Admob rewarded video of the video zone: keeps one loaded ad ($10 is the load callback), shows
 * it ($11) and loads the next after each close.
 */
public class DAUAdsManagerAdmob {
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
    boolean isLoading;
    private boolean videoShowing;
    // Whether the game's activity was on top when the video was shown.
    private boolean inGameAct;
    // Set once the video on screen has earned its reward; cleared at each show.
    boolean isInterWaitLoad;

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
        this.videoAd = videoAd;
        this.activity = activity;
        this.videoListener = listener;
        if (rewardedAd != null) {
            listener.onVideoAdLoaded();
            return;
        }
        if (isLoading || videoShowing) {
            return;
        }
        String adUnitId = "";
        for (DAUAdPlatDistribConfig plat : videoAd.adPlatDistribConfigs) {
            String[] ids = plat.adIdVals.split(",");
            if (plat.platId == ADMOB_PLAT_ID && ids.length > 0) {
                adUnitId = ids[0];
            }
        }
        DAULogger.LogDByDebug("admob initVideo adUnitId : " + adUnitId);
        isLoading = true;
        RewardedAd.load(activity, adUnitId, AdmobManager.getInstance().getRequest(activity), new DAUAdsManagerAdmob$10(this));
    }

    public boolean isLoaded() {
        return rewardedAd != null;
    }

    public void showVideo() {
        isInterWaitLoad = false;
        inGameAct = ActivityLifecycleCallbackUtils.getInstance(activity).getTopAct() == activity;
        activity.runOnUiThread(new DAUAdsManagerAdmob$11(this));
    }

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
        String name = adapterName.substring(adapterName.lastIndexOf('.') + 1);
        DAULogger.LogDByDebug("admob video served by " + name);
        return name;
    }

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
        return manager.isInterWaitLoad;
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
        manager.videoShowing = true;
    }

    // Ads served by Admob itself name this mediation adapter.
    static String getAdmobPlatformName() {
        return AdmobManager.ADMOB_ADAPTER_NAME;
    }

    static int getReportPlatformName() {
        return ADMOB_PLAT_ID;
    }
}
