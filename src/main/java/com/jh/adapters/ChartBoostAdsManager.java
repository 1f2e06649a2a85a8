/*
 * Keeps Chartboost's app id and signature from the application-start setup, starts the SDK with
 * them and lets every adapter that asks while the start runs wait for the same onStarted callback.
 * initSDK passes whatever initAppPlatID stored, so it must come after it. One delegate is set on
 * the SDK, and each event it gets is looked up by location in the listener map; the inters and
 * video helpers give the "default" location separate keys for interstitials and videos.
 */
package com.jh.adapters;

import android.app.Application;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.utils.DAULogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Process-wide Chartboost state that the interstitial and video adapters share: the start with
 * the app id and signature kept at application start, and one SDK delegate that hands each event
 * to the listener registered for its location.
 */
public class ChartBoostAdsManager extends DAUAdsApp {
    private static ChartBoostAdsManager instance;
    private Application application;
    private String appId;
    private String appSignature;
    /**
     * Set only in onStarted and never cleared.
     */
    private boolean init;
    /**
     * True from the SDK start call until its onStarted callback.
     */
    private boolean isStarting;
    /**
     * Callers of initSDK waiting for onStarted; emptied each time it fires.
     */
    private final List<OnInitListener> initListeners = new ArrayList<>();
    /**
     * Keyed by location, or by "default1" and "default4" for the default location.
     */
    private final Map<String, OnChartBoostLoadListener> listeners = new HashMap<>();
    /**
     * Non-null once setdelegateInit has run, which keeps it from being set twice.
     */
    private ChartboostDelegate delegate;

    public static ChartBoostAdsManager getInstance() {
        if (instance == null) {
            instance = new ChartBoostAdsManager();
        }
        return instance;
    }

    /**
     * Keeps the app id and signature, the first two entries of a Chartboost platform's adIdVals.
     */
    @Override
    public void initAppPlatID(Application application, DAUAdPlatDistribConfig appPlatConfig) {
        // Splitting "id,sig,extra" gives three entries and only the first two are kept; with fewer
        // than two, nothing is stored.
        String[] ids = appPlatConfig.adIdVals.split(",");
        // Only the entry whose platId equals the interstitial adapter's id is kept, and a later
        // matching entry overwrites an earlier one.
        if (appPlatConfig.platId == ChartBoostInterstitialAdapter.ADPLAT_ID && ids.length >= 2) {
            this.application = application;
            appId = ids[0];
            appSignature = ids[1];
        }
    }

    public boolean isInit() {
        return init;
    }

    /**
     * Starts the SDK once; callers that arrive while it starts are called back when it has.
     */
    public void initSDK(OnInitListener listener) {
        // The listener is queued before the check, so a caller arriving mid-start is still called
        // back. isStarting is false again after onStarted, so a later call starts the SDK a second
        // time; isInit lets callers skip it.
        initListeners.add(listener);
        if (isStarting) {
            return;
        }
        isStarting = true;
        log("开始初始化 appId : " + appId);
        Chartboost.startWithAppId(application, appId, appSignature, new Chartboost.StartListener() {
            @Override
            public void onStarted() {
                log("初始化成功");
                init = true;
                isStarting = false;
                // Copied and cleared before the callbacks, so a listener that calls initSDK from
                // onInitSuccess is queued for a new start rather than added to the list being
                // walked.
                List<OnInitListener> waiting = new ArrayList<>(initListeners);
                initListeners.clear();
                for (OnInitListener initListener : waiting) {
                    initListener.onInitSuccess();
                }
            }
        });
    }

    /**
     * One listener per location; registering again for a location replaces the earlier one.
     */
    public void addListener(OnChartBoostLoadListener listener, String location) {
        listeners.put(location, listener);
    }

    /**
     * Sets the SDK delegate once. A "default" location's interstitial events go to "default1"
     * and its video events to "default4", as the adapters register them.
     */
    public void setdelegateInit() {
        if (delegate != null) {
            return;
        }
        delegate = new ChartboostDelegate() {
            public void didCacheInterstitial(String location) {
                route(inters(location), l -> l.onCached(location));
            }

            public void didFailToLoadInterstitial(String location, String error) {
                route(inters(location), l -> l.onFailed(location, error));
            }

            public void didDisplayInterstitial(String location) {
                route(inters(location), l -> l.onDisPlay(location));
            }

            public void didClickInterstitial(String location) {
                route(inters(location), l -> l.onClicked(location));
            }

            public void didCloseInterstitial(String location) {
                route(inters(location), l -> l.onClosed(location));
            }

            public void didCacheRewardedVideo(String location) {
                route(video(location), l -> l.onCached(location));
            }

            public void didFailToLoadRewardedVideo(String location, String error) {
                route(video(location), l -> l.onFailed(location, error));
            }

            public void didDisplayRewardedVideo(String location) {
                route(video(location), l -> l.onDisPlay(location));
            }

            public void didClickRewardedVideo(String location) {
                route(video(location), l -> l.onClicked(location));
            }

            public void didCloseRewardedVideo(String location) {
                route(video(location), l -> l.onClosed(location));
            }

            public void didCompleteRewardedVideo(String location) {
                route(video(location), l -> l.onVideoComplete(location));
            }
        };
        // The delegate is SDK-wide, so every Chartboost ad's events pass through it.
        Chartboost.setDelegate(delegate);
    }

    private static String inters(String location) {
        // inters("default") gives "default1"; inters("level") gives "level" unchanged.
        return "default".equals(location) ? "default1" : location;
    }

    private static String video(String location) {
        // Any location other than "default" is its own key, so an interstitial and a video on the
        // same such location share one map entry and the later registration wins.
        return "default".equals(location) ? "default4" : location;
    }

    private void route(String key, Consumer<OnChartBoostLoadListener> event) {
        log("event for " + key);
        // An event for a key with no registered listener is only logged.
        OnChartBoostLoadListener listener = listeners.get(key);
        if (listener != null) {
            event.accept(listener);
        }
    }

    private static void log(String msg) {
        DAULogger.LogDByDebug("ChartBoostAdsManager " + msg);
    }

    public interface OnInitListener {
        void onInitSuccess();
    }

    public interface OnChartBoostLoadListener {
        void onCached(String location);

        void onFailed(String location, String error);

        void onClosed(String location);

        void onClicked(String location);

        void onVideoComplete(String location);

        void onDisPlay(String location);
    }
}
