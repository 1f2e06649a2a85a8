/*
 * Loads and shows a Unity Ads interstitial for one placement through the interstitial adapter base
 * class. startRequestAd parses the ids, lets UnitySingleton check and start the SDK, and calls
 * UnityAds.load. The private adLoaded flag, set by the load callback, and UnityAds.isReady
 * together decide isLoaded. Showing, timing out and clearing reset adLoaded, so a used or
 * abandoned ad is not reported as loaded again. Show callbacks map start, click and completion to
 * the base notifications.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.DAULogger;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Unity 插屏广告
 */

public class UnityInterstitialAdapter extends DAUInterstitialAdapter {
    // 渠道ID
    public final static int ADPLAT_ID = 642;
    private String placementId = null;

    public UnityInterstitialAdapter(Context context, DAUInterstitialConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public boolean startRequestAd() {
        String[] entries = adPlatConfig.adIdVals.split(",");
        if (entries.length < 2) {
            return false;
        }
        String gameId = entries[0];
        placementId = entries[1];
        if (UnitySingleton.getInstance().initialize((Activity) ctx, gameId, placementId)) {
            log("广告开始请求 placementId:" + placementId);
            // Cleared before loading so the next onUnityAdsAdLoaded reports success once for this
            // request.
            adLoaded = false;
            UnityAds.load(placementId, mUnityLoadListener);
            return true;
        }
        return false;
    }

    @Override
    public void startShowAd() {
        log("startShowAd 展示广告");

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("startShowAd:" + placementId);
                log("startShowAd isReady :" + UnityAds.isReady(placementId));

                if (UnityAds.isReady(placementId)) {
                    UnityAds.show((Activity) ctx, placementId, mUnityShowListener);
                }
            }
        });
        // Cleared on the calling thread after the show is handed to runOnUiThread, so isLoaded
        // returns false once startShowAd returns; the early return above skips this and leaves
        // adLoaded unchanged.
        adLoaded = false;
    }

    @Override
    public void requestTimeOut() {

        log("requestTimeOut 请求超时");
        adLoaded = false;
        finish();
    }

    @Override
    public boolean isLoaded() {
        log("isLoaded" + UnityAds.isReady(placementId));
        // Both must hold: this adapter's load callback has fired and the SDK itself says
        // placementId is ready.
        return adLoaded && UnityAds.isReady(placementId);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // With no live Activity the method returns before clearing adLoaded.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        adLoaded = false;
    }

    private boolean adLoaded = false;

    private IUnityAdsLoadListener mUnityLoadListener = new IUnityAdsLoadListener() {

        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            log("onUnityAdsAdLoaded s " + placementId);
            // The guard drops repeated load callbacks, so notifyRequestAdSuccess fires at most
            // once per load.
            if (!adLoaded) {
                adLoaded = true;
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            log("onUnityAdsFailedToLoad 广告 error :" + error.name());
            notifyRequestAdFail(message);
        }
    };

    private IUnityAdsShowListener mUnityShowListener = new IUnityAdsShowListener() {

        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
            log("onUnityAdsShowFailure error: " + message);
            // A failed show still reports a show followed by a close, the same start-and-end pair
            // a successful show produces.
            notifyShowAd();
            notifyCloseAd();
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            log("onUnityAdsShowStart  ");
            notifyShowAd();
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            log("onUnityAdsShowClick  ");
            notifyClickAd();
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            log("onUnityAdsShowComplete  ");
            notifyCloseAd();
        }
    };

    /**
     * 日志输出
     */
    private void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId + "------Unity Interstitial " + msg);
    }

}
