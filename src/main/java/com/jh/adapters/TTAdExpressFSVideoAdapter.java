/*
 * Interstitial adapter that loads a full screen express video and reports it ready only once the
 * video is cached. startRequestAd clears the ready flag and reads "appid,pid". It stops if the
 * shared holder reports failing requests, then registers two callbacks with the holder. firstLoad
 * starts the load 15 seconds later; onFinish starts it at once. Each load runs
 * LoadFullScreenVideoRunnable on the UI thread. That runnable builds the slot with getAdSlot and
 * loads with mFullScreenVideoAdListener. The listener stores the ad on load, then sets isloaded
 * and reports success on cache. startShowAd shows the stored ad and clears the flag.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.DAULogger;

public class TTAdExpressFSVideoAdapter extends DAUVideoIntersAdapter {
    /**
     * Static and rewritten by log with the config's platId, so this prefix is shared and lasts
     * only until the first log.
     */
    private static String TAG = "716------TTAd Express Full Screen Video Inters ";
    public static final boolean IS_VIDEO_INTERS = true;

    public static final int ADPLAT_ID = 716;

    /**
     * Set on load, needed by the cache callback and startShowAd, cleared by onFinishClearCache.
     */
    private TTFullScreenVideoAd mTTFullVideoAd;

    /**
     * True only from the cache callback until the ad is shown, cleared, or a new request starts.
     */
    private boolean isloaded = false;

    public TTAdExpressFSVideoAdapter(Context context, DAUInterstitialConfig dauInterstitialConfig, DAUAdPlatDistribConfig dauAdPlatDistribConfig, DAUInterstitialCoreListener listener) {
        super(context, dauInterstitialConfig, dauAdPlatDistribConfig, listener);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Reset first so isLoaded reads false while a new request is pending.
        isloaded = false;
        // Same split rules as the banner adapter: fewer than two entries returns false, extra
        // entries are ignored.
        String ids[] = adPlatConfig.adIdVals.split(",");
        log("ids.length : " + ids.length);
        int adsLen = ids.length;
        if (adsLen < 2) {
            return false;
        }
        String appid = ids[0];
        String pid = ids[1];
        log("appid : " + appid);
        log("pid : " + pid);

        // Holder-wide failure state, fed by setFailCount in onError, blocks requests before the
        // ids are checked.
        if (TTAdManagerHolder.getInstance().isFailRequest()) {
            return false;
        }
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
            return false;
        }

        // The first load is delayed by 15 seconds, later ones start right away
        TTAdManagerHolder.getInstance().setFirstLoadExpressAdListener(new TTAdManagerHolder.onFirstLoadExpressAdListener() {
            @Override
            public void firstLoad() {
                postLoad(appid, pid, 15 * 1000);
            }
            @Override
            public void onFinish() {
                loadAd(appid, pid);
            }
        });
        return true;

    }

    /**
     * Posts to the calling thread's Looper; the 15 * 1000 passed in is 15000 ms.
     */
    private void postLoad(String appid, String pid, int delayMillis){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAd(appid, pid);
            }
        },delayMillis);
    }

    /**
     * Passed as (pid, appid) to match the runnable's constructor.
     */
    private void loadAd(final String appid, final String pid) {
        ((Activity) ctx).runOnUiThread(new LoadFullScreenVideoRunnable(this, pid, appid));
    }
    

    /**
     * Read by LoadFullScreenVideoRunnable when it runs, so the SDK gets whatever this field holds
     * at that moment.
     */
    TTAdNative.FullScreenVideoAdListener mFullScreenVideoAdListener = new TTAdNative.FullScreenVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            if(isTimeOut || ctx == null || ((Activity)ctx).isFinishing()){
                return;
            }
            // Code -2 is not counted; every other error code adds to the holder's failure count.
            if(code != -2){
                TTAdManagerHolder.getInstance().setFailCount();
            }
            String msg = "paramInt : "+code+" paramString : "+message;
            log(" 请求失败 msg : "+ msg);
            notifyRequestAdFail(msg);
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            if(isTimeOut || ctx == null || ((Activity)ctx).isFinishing()){
                return;
            }
            if(ad == null){
                log(" ad is null request failed");
                notifyRequestAdFail(" request failed");
                return;
            }
            log(" ==onFullScreenVideoAdLoad==  " );
            mTTFullVideoAd = ad;


        }

        @Override
        public void onFullScreenVideoCached() {
            if(isTimeOut || ctx == null || ((Activity)ctx).isFinishing()){
                return;
            }
            log(" onFullScreenVideoCached 视频加载成功");
            // A cache callback with no stored ad is reported as a failure.
            if(mTTFullVideoAd == null){
                notifyRequestAdFail(" ==cached failed==");
                return;
            }
            // The flag is set before success is reported, so isLoaded is already true when
            // listeners react.
            isloaded = true;

            notifyRequestAdSuccess();
            // Show, close and bar click are forwarded; skip and completion are only logged.
            mTTFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onAdShow() {
                    log(" onAdShow 展示广告");
                    notifyShowAd();
                }

                @Override
                public void onAdClose() {
                    log(" onAdClose 关闭广告");
                    notifyCloseAd();
                }

                @Override
                public void onAdVideoBarClick() {
                    log(" onAdVideoBarClick 点击下载广告" );
                    notifyClickAd();
                }

                @Override
                public void onSkippedVideo() {
                    log(" ==onSkippedVideo== 点击跳过" );
                }

                @Override
                public void onVideoComplete() {
                    log(" ==onVideoComplete==" );
                }

            });
        }
    };


    /**
     * Express slot with an accepted size of 500 x 500 and orientation 1; no ad count is set.
     */
    final AdSlot getAdSlot(String codeId) {
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .isExpressAd(true)
                .setExpressViewAcceptedSize(500, 500)
                .setOrientation(1)
                .build();
    }

    @Override
    public void startShowAd() {
        log(" ==startShowAd==");
        if(ctx == null || ((Activity)ctx).isFinishing()){
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Showing clears isloaded so the same ad is not reported ready again; the
                // reference itself is kept.
                if (mTTFullVideoAd != null) {
                    mTTFullVideoAd.showFullScreenVideoAd((Activity) ctx);
                    isloaded = false;
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return isloaded;
    }



    @Override
    public void onFinishClearCache() {
        // Resets the flag, drops the load listener, and detaches the interaction listener before
        // releasing the ad.
        isloaded = false;
        if(mFullScreenVideoAdListener != null){
            mFullScreenVideoAdListener = null;
        }
        if(mTTFullVideoAd != null){
            mTTFullVideoAd.setFullScreenVideoAdInteractionListener(null);
        }
        mTTFullVideoAd = null;

    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    /**
     * Rebuilds TAG from the config's platId before each debug log.
     */
    final void log(String log){
        TAG = adPlatConfig.platId + "------TTAd Express Full Screen Video Inters ";
        DAULogger.LogDByDebug(TAG + log);
    }
}
