/*
 * Loads and shows an AppLovin banner for the first placement id in the platform config, starting
 * the SDK first if it is not yet initialized. Loading is handed to LoadBannerRunnable on the UI
 * thread, which builds bannerView and adds it to rootView. This class forwards pause and resume to
 * that view and removes and destroys it on cleanup.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinAdView;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;

/**
 * APPLOVIN 横幅广告
 */
public class ApplovinBannerAdapter extends DAUBannerAdapter {

    //Applovin广告平台编号
    public static final int ADPLAT_ID = 657;
    public static final int ADPLAT_ID2 = 658;
    public static final int ADPLAT_ID3 = 659;

    /**
     * Placement id chosen in startRequestAd; LoadBannerRunnable reads it when it builds the view.
     */
    String mPid;
    /**
     * Set by LoadBannerRunnable; null before the first load and after onFinishClearCache.
     */
    AppLovinAdView bannerView;


    @Override
    public boolean startRequestAd() {
        String mAdUnit = adPlatConfig.adIdVals;
        // Only the first comma-separated value is used: "a,b" gives "a". An empty adIdVals splits
        // into one empty string, so the request returns false.
        String[] pids = mAdUnit.split(",");
        if (pids.length >= 1) {
            mPid = pids[0];
            log("广告开始 pid : " + mPid);
            if (!TextUtils.isEmpty(mPid)) {
                // The context is cast to Activity here and for runOnUiThread, so it must be an
                // Activity.
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return false;
                }
                if (ApplovinApp.getInstance().isInit())
                    loadAd();
                else {
                    ApplovinApp.getInstance().initSDK(ctx, new ApplovinApp.onInitListener() {
                        @Override
                        public void onInitSucceed() {
                            log(" onInitSucceed");
                            loadAd();
                        }
                    });
                }
                // True means the request has started, not that an ad arrived; the outcome comes
                // later through the notify callbacks.
                return true;
            }
        }
        return false;
    }


    private void loadAd() {
        ((Activity) ctx).runOnUiThread(new LoadBannerRunnable(this));
    }


    @Override
    public void onResume() {
        if (bannerView != null)
            bannerView.resume();
    }


    @Override
    public void onPause() {
        if (bannerView != null)
            bannerView.pause();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Removal and destruction are both posted to the UI thread, removal first, and each
        // runnable checks its field again because it may change before the runnable runs.
        if (rootView != null)
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rootView != null) {
                        rootView.removeView(bannerView);
                    }
                }
            });
        if (bannerView != null)
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bannerView != null) {
                        bannerView.destroy();
                        bannerView = null;
                    }
                }
            });
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        // The load callbacks in LoadBannerRunnable check this flag and ignore results that arrive
        // after the timeout.
        isTimeOut = true;
    }

    //各个广告商自定义 打印log日志
    final void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId + "------" + "Applovin Banner " + msg);
    }

    public ApplovinBannerAdapter(ViewGroup rootView, Context context, DAUBannerConfig config, DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener appListener) {
        super(rootView, context, config, adPlatConfig, appListener);
    }
}
