/*
 * Shows a Unity Ads 320x50 banner through the banner adapter base class. startRequestAd takes a
 * game id and a placement id from adIdVals and lets UnitySingleton check and start the SDK. It
 * then creates and loads a BannerView whose listener forwards load, failure and click events. A
 * loaded banner is reported and added to the parent view only if the request has not timed out and
 * the Activity is still alive.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class UnityBannerAdapter extends DAUBannerAdapter {
    // 渠道ID
    public final static int ADPLAT_ID = 642;
    private String placementId = null;

    private BannerView mBannerView;

    public UnityBannerAdapter(ViewGroup parentView, Context context, DAUBannerConfig adzConfig,
                              DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener listener) {
        super(parentView, context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public boolean startRequestAd() {
        // Expects "gameId,placementId"; fewer than two comma-separated entries fails the request
        // at once.
        String[] entries = adPlatConfig.adIdVals.split(",");
        if (entries.length < 2) {
            return false;
        }
        String gameId = entries[0];
        placementId = entries[1];
        // initialize returns true both when the SDK is already initialized and when it has only
        // just been asked to initialize, so this load may start before initialization completes.
        if (UnitySingleton.getInstance().initialize((Activity) ctx, gameId, placementId)) {
            log("广告开始请求 placementId:" + placementId);
            // The size is fixed at 320x50 and does not come from the ad zone config.
            mBannerView = new BannerView((Activity) ctx, placementId, new UnityBannerSize(320, 50));

            // Set the listener for ad lifecycle events:
            mBannerView.setListener(mUnityBannerListener);
            mBannerView.load();
            return true;
        }
        return false;
    }


    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    // 请求超时
    @Override
    public void requestTimeOut() {
        log("requestTimeOut 请求超时");
        finish();
    }

    // 释放ad关联的资源
    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // When ctx is null, cleanup returns here and the banner view is left as is.
        if (ctx == null) {
            return;
        }
        if (mBannerView != null) {
            mBannerView.destroy();
        }
        if (mUnityBannerListener != null) {
            mUnityBannerListener = null;
        }

    }


    /**
     * As a field initializer it exists from construction, before startRequestAd attaches it to the
     * banner view.
     */
    private BannerView.IListener mUnityBannerListener = new BannerView.Listener() {
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {
            // Once isTimeOut is set, or the Activity is gone, a late load is ignored: no success
            // is reported and the view is not added.
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                log("onUnityBannerLoaded 请求成功:");
                notifyRequestAdSuccess();
                addAdView(bannerAdView);

            }
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo bannerErrorInfo) {
            log("onUnityBannerUnloaded :");
            notifyRequestAdFail(bannerErrorInfo.errorMessage);
        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {
            log("onUnityBannerClick :");
            notifyClickAd();
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerAdView) {
            log("onBannerLeftApplication :");
            // Leaving the application is reported as a click, the same notification onBannerClick
            // sends.
            notifyClickAd();
        }
    };

    /**
     * 日志输出
     */
    private void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId + "------Unity Banner " + msg);
    }
}
