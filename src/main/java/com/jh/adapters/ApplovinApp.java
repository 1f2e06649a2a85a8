/*
 * Holds the AppLovin SDK state for the whole process. It runs one SDK initialization at a time and
 * tells every waiting caller when it succeeds. It also owns one interstitial dialog that all
 * interstitial zones share. Adapters either check isInit and load at once, or pass an
 * onInitListener to initSDK and load when it fires. Dialog show, hide and click events go, by the
 * ad's zone id, to the onShowListener last registered for that zone through addShowListener.
 */
package com.jh.adapters;

import android.app.Application;
import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.utils.DAULogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplovinApp extends DAUAdsApp {
    private static ApplovinApp instance;
    private static final String TAG = "ApplovinApp";
    /**
     * True from the start of an initialization request until the SDK reports success; while true,
     * a further initSDK call only queues its listener.
     */
    private boolean isRequesting = false;
    /**
     * Callers waiting for initialization; each is notified once, then the list is emptied.
     */
    private List<onInitListener> listenerList = new ArrayList<>();
    /**
     * Static, so it reports SDK initialization for the whole process rather than for one instance.
     */
    private static boolean init;
    private AppLovinInterstitialAdDialog interstitialAdDialog;
    /**
     * Zone id to the listener that receives dialog events for ads of that zone; put replaces any
     * earlier listener for the same zone.
     */
    private Map<String, onShowListener> mShowIntersMap = new HashMap<>();

    public void initSDK(Context context) {
        initSDK(context, null);
    }

    public void initSDK(Context context, onInitListener listener) {
        log("开始初始化");
        if (!isRequesting) {
            isRequesting = true;
            if (null != listener)
                listenerList.add(listener);
            AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {

                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    init = true;
                    log("初始化成功");
                    isRequesting = false;
                    for (onInitListener listener : listenerList) {
                        if (null != listener) {
                            listener.onInitSucceed();
                        }
                    }
                    // Clearing after notifying means a later initSDK call starts a new request
                    // with an empty queue.
                    listenerList.clear();
                }
            });
        } else {
            if (null != listener)
                listenerList.add(listener);
        }
    }

    public void addShowListener(String zoneId, onShowListener listener) {
        mShowIntersMap.put(zoneId, listener);
    }

    /**
     * Creates the dialog on the first call and returns that same one afterwards, so the click and
     * display listeners are attached only once and the first caller's context is the one the
     * dialog keeps.
     */
    public AppLovinInterstitialAdDialog getDialog(Context context) {
        if (interstitialAdDialog == null) {
            interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context);
            interstitialAdDialog.setAdClickListener(new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd ad) {
                    String zoneId = ad.getZoneId();
                    log("adClicked zoneId : " + zoneId);
                    // An event for a zone with no listener, or a null one, is only logged.
                    if (mShowIntersMap.containsKey(zoneId) && mShowIntersMap.get(zoneId) != null)
                        mShowIntersMap.get(zoneId).adClicked(ad);
                }
            });
            interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd ad) {
                    String zoneId = ad.getZoneId();
                    log("adDisplayed zoneId : " + zoneId);
                    if (mShowIntersMap.containsKey(zoneId) && mShowIntersMap.get(zoneId) != null)
                        mShowIntersMap.get(zoneId).adDisplayed(ad);
                }

                @Override
                public void adHidden(AppLovinAd ad) {
                    String zoneId = ad.getZoneId();
                    log("adHidden zoneId : " + zoneId);
                    if (mShowIntersMap.containsKey(zoneId) && mShowIntersMap.get(zoneId) != null)
                        mShowIntersMap.get(zoneId).adHidden(ad);
                }
            });
        }
        return interstitialAdDialog;
    }


    public boolean isInit() {
        return init;
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads from each creating one.
     */
    public static ApplovinApp getInstance() {
        if (instance == null) {
            synchronized (ApplovinApp.class) {
                if (instance == null) instance = new ApplovinApp();
            }
        }
        return instance;
    }

    interface onInitListener {
        void onInitSucceed();
    }

    interface onShowListener {
        void adDisplayed(AppLovinAd appLovinAd);

        void adHidden(AppLovinAd appLovinAd);

        void adClicked(AppLovinAd appLovinAd);
    }

    private static void log(String msg) {
        DAULogger.LogDByDebug(TAG + " " + msg);
    }

    @Override
    public void initAppPlatID(Application application, DAUAdPlatDistribConfig appPlatConfig) {
        // Only a config whose platform id equals the banner adapter's ADPLAT_ID starts
        // initialization here, with the Application as context and no listener; other ids leave it
        // to the adapters.
        if (appPlatConfig.platId == ApplovinBannerAdapter.ADPLAT_ID) {
            getInstance().initSDK(application);
        }
    }
}
