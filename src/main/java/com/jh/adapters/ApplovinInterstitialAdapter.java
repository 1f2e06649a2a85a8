/*
 * Loads an AppLovin interstitial for the first placement id in the config and shows it through the
 * dialog shared by ApplovinApp. A request resets the loaded and shown flags and waits for SDK
 * initialization if needed. It then runs LoadInterstitialRunnable, which registers the zone's show
 * listener and stores the received ad. isLoaded is true only when both the ad and the loaded flag
 * are set, and startShowAd does nothing otherwise. isShow records whether the ad is marked as on
 * screen, so onResume can report a close if it is still set.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinAd;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.DAULogger;

/**
 * APPLOVIN 插屏广告
 * */
public class ApplovinInterstitialAdapter extends DAUInterstitialAdapter {
    //Applovin广告平台编号
    public static final int ADPLAT_ID = 657;
    public static final int ADPLAT_ID2 = 658;
    public static final int ADPLAT_ID3 = 659;
    /**
     * Ad from the last successful load; cleared by onFinishClearCache.
     */
    AppLovinAd interstitialAd;
    boolean loaded;
    /**
     * Set once a load callback is handled, so later callbacks for the same request are ignored;
     * reset before each load and after showing.
     */
    boolean mIsCallBack = false;
    /**
     * Set by the dialog's display event and cleared by its hide event or by the check in onResume.
     */
    boolean isShow = false;


    public ApplovinInterstitialAdapter(Context context,  DAUInterstitialConfig adsConfig,DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener appListener) {
        super(context, adsConfig, adPlatConfig,appListener);
    }

    @Override
    public boolean startRequestAd() {
        loaded = false;
        isShow = false;
        String mAdUnit = adPlatConfig.adIdVals;

        // As in the banner adapter, only the first comma-separated id is used, and an empty config
        // gives an empty id and a false result.
        String[] pids = mAdUnit.split(",");
        if (pids.length >= 1) {
            final String placementID = pids[0];
            log("广告开始 pid : " + placementID);
            if (!TextUtils.isEmpty(placementID)) {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return false;
                }

                if (ApplovinApp.getInstance().isInit())
                    loadAd(placementID);
                else {
                    ApplovinApp.getInstance().initSDK(ctx, new ApplovinApp.onInitListener() {
                        @Override
                        public void onInitSucceed() {
                            log("onInitSucceed");
                            loadAd(placementID);
                        }
                    });
                }
                return true;
            }
        }
        return false;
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
                if (interstitialAd == null) {
                    return;
                }
                if (!loaded)
                    return;
                log("startShowAd interstitialAd : " + interstitialAd);
                // The shared dialog routes events by the ad's zone id, so they reach the listener
                // LoadInterstitialRunnable registered for this placement.
                ApplovinApp.getInstance().getDialog(ctx).showAndRender(interstitialAd);
                mIsCallBack = false;
            }
        });
    }

    private void loadAd(final String placementID) {
        // run() is called directly, so loading starts on the calling thread, which is the
        // initialization callback's thread when initialization was pending.
        new LoadInterstitialRunnable(this, placementID).run();
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd != null && loaded;
    }

    @Override
    public void onShowDelay() {
        log(" onShowDelay");
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        // After this, isLoaded is false until a new request succeeds.
        loaded = false;
        isShow = false;
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    /**
     * 各个广告商自定义 打印log日志
     */
    final void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId + "------" + "Applovin Interstitial " + msg);
    }


    @Override
    public void onPause() {
        super.onPause();
        log(" onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        log(" onResume");
        // 2000 ms after resuming, if the ad is still marked as shown, the flag is cleared and a
        // close is reported; if adHidden already ran, isShow is false and nothing more is
        // reported.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    isShow = false;
                    log(" 插屏在onResume中关闭");
                    notifyCloseAd();
                }
            }
        }, 2000);
    }
}
