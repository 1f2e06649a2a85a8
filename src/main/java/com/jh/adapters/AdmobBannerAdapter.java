/*
 * Loads and shows an AdMob adaptive banner inside the host's root view and reports the outcome
 * through the base adapter's notify methods. startRequestAd takes the first comma-separated unit
 * id. On the UI thread it builds an AdView, sizes it, attaches bannerListener and starts the load,
 * and its true return only means the request was issued. bannerListener later reports success or
 * failure at most once per request, places the view, and reports a click once per loaded banner.
 * Pause, resume and cleanup go to the current AdView, and a timeout sets isTimeOut so that late
 * callbacks are dropped.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;
import com.pdragon.common.utils.CommonUtil;

public class AdmobBannerAdapter extends DAUBannerAdapter {

    //渠道ID
    public final static int ADPLAT_ID = 108;

    /**
     * Current banner view, replaced on each request; onFinishClearCache destroys it and sets it to
     * null, so the lifecycle methods check for null first.
     */
    private AdView mBanner = null;
    //是否点击过
    private boolean mHasBannerClick = false;

    //控制请求结果回调只执行一次
    private boolean mRequestBack = false;

    /**
     * First id from the comma-separated adIdVals, used as the AdView's unit id.
     */
    private String mPid;

    public AdmobBannerAdapter(ViewGroup parent, Context ctx, DAUBannerConfig adzConfig,
                              DAUAdPlatDistribConfig adPlatDistribConfig, DAUBannerCoreListener listener) {
        super(parent, ctx, adzConfig, adPlatDistribConfig, listener);
    }

    /**
     * Returns false without requesting when the id is empty or the Activity is missing or
     * finishing. Otherwise it returns true at once, and the load result arrives later through
     * bannerListener. ctx is cast to Activity, so the adapter needs an Activity context.
     */
    @Override
    public boolean startRequestAd() {
        log("广告开始");
        hideCloseBtn();
        String[] banners = adPlatConfig.adIdVals.split(",");
        log("ids : " + banners);
        if (banners.length >= 1) {
            // Only the first id is used and any ids after a comma are ignored; an empty adIdVals
            // splits into one empty element, which fails the next check.
            mPid = banners[0];
            log("pid : " + mPid);
            if (TextUtils.isEmpty(mPid)) {
                return false;
            }

            if (ctx == null || ((Activity) ctx).isFinishing()){
                return false;
            }

            log("start request");
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reset per request so that at most one of onAdLoaded or onAdFailedToLoad
                    // reports for it; the other and any repeat are dropped.
                    mRequestBack = false;
                    mBanner = new AdView(ctx);
                    // Revenue is forwarded only for positive micros, tagged with the mediation
                    // adapter name captured in onAdLoaded, which stays empty until a load
                    // succeeds.
                    mBanner.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(AdValue adValue) {
                            DAULogger.LogE(" onPaidEvent Banner micros : " + adValue.getValueMicros());
                            if (null != adValue && adValue.getValueMicros() > 0) {
                                AdmobManager.getInstance().
                                        reportAppPurchase(adValue.getValueMicros(),adPlatConfig.platId,
                                                adzConfig.adzCode, mBannerLoadName, adValue.getPrecisionType());
                            }
                        }
                    });
                    mBanner.setAdUnitId(mPid);
                    AdSize adSize;
                    // Portrait uses the screen width (see getAdSize), while landscape uses a fixed
                    // 360 dp width that matches the 360 dp layout width in onAdLoaded.
                    if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                        adSize = getAdSize();
                    }else {
                        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, 360);
                    }
                    mBanner.setAdSize(adSize);
                    mBanner.setAdListener(bannerListener);
                    mBanner.loadAd(getRequest(ctx));
                    // Pixel height of the chosen size; onAdLoaded reads it to size the layout
                    // params.
                    mBannerHeight = adSize.getHeightInPixels(ctx);
                }
            });
            log("return true");
            return true;
        }
        return false;
    }

    private int mBannerHeight;

    /**
     * Converts the screen width to dp for the adaptive size. For example, 1080 px at density 2.75
     * gives 1080 / 2.75 = 392.7, truncated to 392 dp; 1600 px at density 2.0 is first capped to
     * 1536 px, giving 768 dp.
     */
    private AdSize getAdSize() {
        // Use the screen width, capped at 1536 pixels, for the ad width.
        WindowManager windowManager = (WindowManager) ctx.
                getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;

        float density = outMetrics.density;
        DAULogger.LogDByDebug("初始化AdmobBanner widthPixels " + widthPixels);

        int adWidth = (int) ((widthPixels > 1536 ? 1536 : widthPixels) / density);
        DAULogger.LogDByDebug("初始化AdmobBanner density " + density);
        DAULogger.LogDByDebug("初始化AdmobBanner adWidth " + adWidth);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, adWidth);
    }

    /**
     * Mediation adapter class name of the last loaded banner; it decides canReportData and tags
     * paid events.
     */
    private String mBannerLoadName = "";
    /**
     * One listener shared by every AdView this adapter creates; onFinishClearCache sets it to
     * null.
     */
    private AdListener bannerListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // Callbacks after a timeout or after the Activity closes are ignored, so the core
            // listener hears nothing more for that request.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            if (mRequestBack) {
                return;
            }

            mRequestBack = true;

            log("Loaded");
            // Each newly loaded banner gets a fresh click allowance, so a click is reported once
            // per loaded banner.
            mHasBannerClick = false;
            if (mBanner.getResponseInfo() != null) {
                mBannerLoadName = mBanner.getResponseInfo().getMediationAdapterClassName();
            }
            log(" Banner Loaded name : " + mBannerLoadName);
            // Data reporting is enabled only when the banner was served by the adapter named
            // AdmobManager.ADMOB_ADAPTER_NAME, not by another mediated network.
            if (TextUtils.equals(mBannerLoadName, AdmobManager.ADMOB_ADAPTER_NAME)) {
                canReportData = true;
            } else {
                canReportData = false;
            }

            notifyRequestAdSuccess();
            // 自适应banner
            RelativeLayout.LayoutParams rllp = null;
            if (ctx.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT){
                // Portrait fills the parent width; both branches center the view and use the pixel
                // height stored by startRequestAd.
                rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mBannerHeight);
                rllp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            }else {
                rllp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(ctx,360), mBannerHeight);
                rllp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            }
            
            if (rootView != null) {
                // Clearing first leaves only the current banner in the root view; if rootView is
                // null the banner is not attached, but notifyShowAd still runs.
                rootView.removeAllViews();
                rootView.addView(mBanner,rllp);
            }

            notifyShowAd();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            // Same guards as onAdLoaded; only the numeric error code goes into the failure
            // message.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            if (mRequestBack) {
                return;
            }
            mRequestBack = true;

            String msg = "FailedToLoad = " + adError.getCode();
            log(msg);
            notifyRequestAdFail(msg);
        }

        @Override
        public void onAdOpened() {
            log("Opened");
            // onAdOpened and onAdClicked can both fire for one tap, and the shared flag makes
            // notifyClickAd run only once.
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }

        @Override
        public void onAdClosed() {
            log("Closed");
            notifyCloseAd();
        }

        @Override
        public void onAdClicked() {
            log("onAdClicked");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }
    };

    @Override
    public void onResume() {
        log("onResume");
        if (mBanner != null) {
            mBanner.resume();
        }
    }

    @Override
    public void onPause() {
        log("onPause");
        if (mBanner != null) {
            mBanner.pause();
        }
    }

    /**
     * The release is posted to the UI thread, where the AdView was created; after it runs, resume
     * and pause see a null banner and do nothing.
     */
    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        //广告关闭时的释放
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != bannerListener) {
                    bannerListener = null;
                }
                if (mBanner != null) {
                    mBanner.setAdListener(null);
                    mBanner.destroy();
                    mBanner = null;
                }
            }
        });
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        // Set before finish() so that load callbacks arriving afterwards are dropped by the guards
        // in bannerListener.
        isTimeOut = true;
        finish();
    }

    /**
     * Request setup is delegated to the shared AdmobManager, which the interstitial adapter also
     * calls.
     */
    private AdRequest getRequest(Context ctx) {
        return AdmobManager.getInstance().getRequest(ctx);
    }

    /**
     * 日志输出
     *
     * @param msg
     */
    private void log(String msg) {
        // Each line is prefixed with the platform id and a banner mark so these logs can be told
        // apart.
        String mark = "------Admob Banner ";
        DAULogger.LogDByDebug(adPlatConfig.platId + mark + msg);
    }
}
