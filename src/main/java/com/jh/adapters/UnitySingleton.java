/*
 * Lazily created singleton that checks preconditions and starts the Unity Ads SDK for the banner
 * and interstitial adapters. initialize returns false for an empty id, a missing or finishing
 * Activity, an unsupported device or an Android SDK level below 24. It returns true once the SDK
 * is initialized or initialization has been requested. The initialization outcome is only logged.
 * getJhType reads the ad zone's union type from DAUAdzManager.
 */
package com.jh.adapters;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.jh.sdk.DAUAdzManager;
import com.jh.utils.DAULogger;
import com.pdragon.common.UserApp;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;

public class UnitySingleton {

    private final static String TAG = UnitySingleton.class.getSimpleName() + " ";
    private static boolean isAddListener = false;
    private static UnitySingleton instance = null;

    private UnitySingleton() {
    }

    public static UnitySingleton getInstance() {
        if (instance == null) {
            instance = new UnitySingleton();
        }
        return instance;
    }

    // Listener Map
    private Map<String, UnityListener> listenerMap = new HashMap<String, UnityListener>();

    interface UnityListener {

        void onUnityAdsReady(String placementId);

        void onUnityAdsError(UnityAds.UnityAdsError error, String message);

        void onUnityAdsStart(String placementId);

        void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState);

        void onUnityAdsClick(String placementId);

        void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState);

        void onUnityAdsPlayed();
    }

    /**
     * Initialize the Unity Ads SDK.
     *
     * @param activity    Activity activity
     * @param gameId      gameId
     * @param placementId placementId
     * @return 是否符合初始化条件
     */
    public boolean initialize(Activity activity, final String gameId, String placementId) {
        // This early return for an empty gameId skips the failure log written below, though
        // isValidIds checks the same id again.
        if (TextUtils.isEmpty(gameId)) {
            return false;
        }

        // Check the activity, ids, support and Android version requirements
        if (activity == null ||
                activity.isFinishing() ||
                !isValidIds(gameId, placementId) ||
                !UnityAds.isSupported() ||
                Build.VERSION.SDK_INT < 24) {
            log("初始化失败");
            return false;
        }

        // UnityAds already initialized
        if (UnityAds.isInitialized()) {
            log("初始化成功");
            return true;
        }
        UnityAds.initialize(activity, gameId, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                log("onInitializationComplete" + gameId);
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError
                                                       unityAdsInitializationError, String message) {
                log("onInitializationFailed" + unityAdsInitializationError + " - " + message);
            }
        });
        log("initialize placementId :" + placementId);
        log("initialize gameId :" + gameId);
        // True here means initialization was requested, not that it finished.
        return true;
    }


    // Review presence of ids
    private static boolean isValidIds(String gameId, String placementId) {
        // The logged message names whichever ids are empty; for example, an empty gameId with
        // placement "p1" logs "Game ID cannot be empty."
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(placementId)) {
            String message;

            if (TextUtils.isEmpty(gameId) && TextUtils.isEmpty(placementId)) {
                message = "Game ID and Placement ID";
            } else if (TextUtils.isEmpty(gameId)) {
                message = "Game ID";
            } else {
                message = "Placement ID";
            }

            UserApp.LogD(message + " cannot be empty.");

            return false;
        }

        UserApp.LogD("Unity isValidIds:" + placementId);
        return true;
    }

    /**
     * 获取聚合渠道ID
     */
    public int getJhType(int adzID) {
        //拿到adz配置的聚合类型
        return DAUAdzManager.getInstance().getConfig(adzID).adzUnionType;
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(TAG + msg);
    }

}
