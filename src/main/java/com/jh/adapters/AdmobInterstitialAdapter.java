/*
 * Loads an AdMob interstitial and shows it on demand, reporting load, show, click, close and
 * revenue events through the base adapter. startRequestAd clears the per-request flags and starts
 * InterstitialAd.load on the UI thread with mInterAdLoadListener. On success that callback stores
 * the ad, records its load time and attaches the paid and full-screen callbacks. isLoaded tells
 * the caller whether a loaded ad is still young enough, startShowAd presents the stored ad, and
 * onFinishClearCache drops the ad and the load callback.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.DAULogger;

public class AdmobInterstitialAdapter extends DAUInterstitialAdapter {

    //渠道ID
    public final static int ADPLAT_ID = 108;

    /**
     * Maximum age of a loaded ad in seconds, not milliseconds; it is compared against
     * mInterLoadedTime, which is also in seconds.
     */
    private static long ONE_HOUR_TIME = 3600;


    //是否已经加载成功
    private boolean interstialLoaded = false;
    //是否显示过
    private boolean isShow = false;
    //是否已经点击
    private boolean isClick = false;
    /**
     * Set only by a successful load; startShowAd does nothing while it is null.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Load time in epoch seconds, or 0 when the ad came from another mediated network, which turns
     * off the age limit.
     */
    private long mInterLoadedTime = 0;
    /**
     * Mediation adapter class name of the loaded ad, used to set canReportData and to tag paid
     * events.
     */
    private String mIntersLoadName = "";
    private String mPid;

    public AdmobInterstitialAdapter(Context context, DAUInterstitialConfig adzConfig,
                                    DAUAdPlatDistribConfig adPlatDistribConfig,
                                    DAUInterstitialCoreListener listener) {
        super(context, adzConfig, adPlatDistribConfig, listener);
    }

    /**
     * Returns false when the id is empty or the Activity is missing or finishing. Otherwise it
     * returns true at once, and the outcome goes to mInterAdLoadListener. Clearing the show and
     * click flags lets each new ad report them once.
     */
    @Override
    public boolean startRequestAd() {
        log("广告开始");
        //每次广告开始都要先将其设置成false
        interstialLoaded = false;
        isShow = false;
        isClick = false;
        String[] interstitals = adPlatConfig.adIdVals.split(",");
        if (interstitals.length >= 1) {
            // Only the first comma-separated id is used.
            mPid = interstitals[0];

            log("pid : " + mPid);
            if (TextUtils.isEmpty(mPid)) {
                return false;
            }

            if (ctx == null || ((Activity) ctx).isFinishing()){
                return false;
            }

            ((Activity) ctx).runOnUiThread(new Runnable() {
                                               @Override
                                               public void run() {
                                                   loadInters();

                                               }
                                           }
            );
            log("return true");
            return true;
        }
        return false;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd  ");
        // Without a live Activity to show in, the call returns and nothing is reported.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show((Activity) ctx);
                }
            }
        });
    }

    // 距离上次加载时间是否超过1小时
    private boolean isReadyShow() {
        // Age in seconds since the load. For example, an ad loaded at 1000 and checked at 4700 is
        // 3700 old, above 3600, so it is not ready; at 4600 it is 3600 old and still ready. A zero
        // load time always passes.
        long time = System.currentTimeMillis() / 1000 - mInterLoadedTime;
        DAULogger.LogE("showInterstitial time : " + time);
        if (mInterLoadedTime == 0 || time <= ONE_HOUR_TIME) {
            return true;
        }
        DAULogger.LogE("showInterstitial over time  ");
        return false;
    }

    @Override
    public boolean isLoaded() {
        // The caller treats the ad as ready only if it loaded successfully and its age is within
        // one hour.
        return interstialLoaded && isReadyShow();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Clearing the loaded flag makes isLoaded return false at once.
        interstialLoaded = false;
        if (null != mInterAdLoadListener) {
            mInterAdLoadListener = null;
        }
        if (null != mInterstitialAd) {
            mInterstitialAd = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    private AdRequest getRequest() {
        return AdmobManager.getInstance().getRequest(ctx);
    }

    private void loadInters() {
        log("loadInters mInterstitialAd : " + mInterstitialAd);
        // The result arrives in mInterAdLoadListener; mPid must already be set by startRequestAd.
        InterstitialAd.load(ctx, mPid, getRequest(), mInterAdLoadListener);
    }

    private InterstitialAdLoadCallback mInterAdLoadListener = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull InterstitialAd interAd) {
            // A repeated success after the flag is set is ignored.
            if (interstialLoaded) {
                return;
            }
            interstialLoaded = true;
            //Interstials 加载成功的状态
            log(" Loaded");
            mInterstitialAd = interAd;
            if (mInterstitialAd.getResponseInfo() != null) {
                mIntersLoadName = mInterstitialAd.getResponseInfo().getMediationAdapterClassName();
            }
            log("  Loaded name : " + mIntersLoadName);
            // The load time is recorded only for ads served by the adapter named
            // AdmobManager.ADMOB_ADAPTER_NAME, so only those face the one-hour limit in
            // isReadyShow; the same check sets canReportData.
            if (TextUtils.equals(mIntersLoadName, AdmobManager.ADMOB_ADAPTER_NAME)) {
                canReportData = true;
                mInterLoadedTime = System.currentTimeMillis() / 1000;
            } else {
                canReportData = false;
                mInterLoadedTime = 0;
            }

            // Success is reported before the paid and full-screen callbacks are attached to the
            // ad.
            notifyRequestAdSuccess();
            mInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    DAULogger.LogE(" onPaidEvent mInterstitialAd adValue.getValueMicros() : "
                            + adValue.getValueMicros());
                    if (null != adValue && adValue.getValueMicros() > 0) {
                        AdmobManager.getInstance().
                                reportAppPurchase(adValue.getValueMicros(),
                                        adPlatConfig.platId,adzConfig.adzCode,
                                        mIntersLoadName, adValue.getPrecisionType());
                    }
                }
            });

            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    log(" onAdFailedToShowFullScreenContent");
                    // Show failures pass both the SDK error code and its message to the core
                    // listener.
                    notifyShowAdError(adError.getCode(), adError.getMessage());
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    log(" Opened");
                    // isShow and isClick limit show and click reports to once per loaded ad;
                    // startRequestAd clears both flags.
                    if (!isShow) {
                        notifyShowAd();
                        isShow = true;
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    log(" Closed");
                    notifyCloseAd();
                }

                @Override
                public void onAdImpression() {
                    log(" onAdImpression");
                }

                @Override
                public void onAdClicked() {
                    log(" onAdClicked");
                    if (!isClick) {
                        notifyClickAd();
                        isClick = true;
                    }
                }
            });
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            // Clearing the flag keeps isLoaded false after a failed request; the failure message
            // carries only the error code.
            interstialLoaded = false;

            String msg = "FailedToLoad = " + adError.getCode();
            log(msg);
            notifyRequestAdFail(msg);
        }
    };

    private void log(String msg) {
        String mark = "Interstitial";
        // Logs for the ad zone coded INTERSTITAL3 are marked as the home interstitial.
        if (TextUtils.equals("INTERSTITAL3",adzConfig.adzCode)) {
            mark = "Home Interstitial";
        }
        DAULogger.LogDByDebug(adPlatConfig.platId + "------Admob " + mark + msg);
    }
}
