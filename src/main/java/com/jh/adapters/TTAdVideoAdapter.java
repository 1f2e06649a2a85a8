/*
 * Rewarded-video adapter built on the TTAdNative SDK. startRequestAd checks the comma-separated
 * config and a shared failure block, then on the UI thread lazily creates one TTAdNative and loads
 * a fixed ad slot. The load listener keeps the ad, while the cache callback marks it loaded,
 * reports success and attaches the interaction listener. startShowAd plays the ad once and clears
 * the loaded flag, and the close callback rewards only if onRewardVerify set the flag during that
 * show. Errors other than code -2 feed the shared fail count that can block later requests.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.DAULogger;
import com.pdragon.common.BaseActivityHelper;

public class TTAdVideoAdapter extends DAUVideoAdapter {


	    public final static int ADPLAT_ID = 635;//平台id
	    public final static int ADPLAT_ID2 = 668;//平台id
	    public final static int ADPLAT_ID3 = 669;//平台id

	    /**
	     * Only the first id feeds this initial tag; log rebuilds it from the configured platId on
	     * every call.
	     */
	    private String TAG = ADPLAT_ID + "------TTAd Video ";

	    private TTRewardVideoAd mTTRewardVideoAd;
	    private TTAdNative adNative;
	    /**
	     * Request start time, used only to log load and cache latency in milliseconds.
	     */
	    private long mTime;
	    /**
	     * Set only after the video is cached and its interaction listener attached; cleared on
	     * each new request, on show and on clear, so one load allows one show.
	     */
	    private boolean isloaded = false;
	    private boolean isFirst = true;
	    /**
	     * Set by onRewardVerify and consumed by the delayed close handler; reset on each request.
	     */
	    private boolean isRewardVerify = false;

	    public TTAdVideoAdapter(Context ctx, DAUVideoConfig adsConfig, DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener coreListener) {
	        super(ctx, adsConfig, adPlatConfig, coreListener);

	    }



	    /**
	     * 请求广告
	     */
	    @Override
	    public boolean startRequestAd() {
	        log("广告开始 adPlatConfig.platId : " + adPlatConfig.platId);
	        // Reset first, so a request that returns false or later fails never leaves the
	        // previous ad marked ready or a previous reward pending.
	        isloaded = false;
	        isRewardVerify = false;
	        // adIdVals needs at least two comma-separated entries: "123,456" gives appid 123 and
	        // pid 456, extra entries are ignored, and "123," splits to one entry and returns
	        // false.
	        String adKeys[] = adPlatConfig.adIdVals.split(",");
	        if (adKeys.length < 2) {
	            return false;
	        }
	        final String appid = adKeys[0];
	        final String pid = adKeys[1];
	        log("appid : " + appid);
	        log("pid : " + pid);
	        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
	            return false;
	        }
	        //此次广告由于失败次数过多，屏蔽
	        if (TTAdManagerHolder.getInstance().isFailRequest()) {
	            // Returning false here means no load is posted, so no listener callback follows.
	            return false;
	        }

	        mTime = System.currentTimeMillis();
	        ((Activity) ctx).runOnUiThread(new Runnable() {
	            @Override
	            public void run() {

	                log("adNative : " + adNative);
	                // adNative is created once with the first appid and reused for every later
	                // request.
	                if (adNative == null) {
	                    //创建TTAdNative对象
	                    adNative = TTAdManagerHolder.getInstance().createAdNative(ctx, appid);
	                }
	                //请求广告
	                adNative.loadRewardVideoAd(getAdSlot(pid), mRewardVideoAdListener);
	            }
	        });
	        // true only means the load was posted; the outcome arrives through
	        // mRewardVideoAdListener.
	        return true;
	    }


	    /**
	     * Screen size is read only for logging; every slot asks for 1080x1920 images, orientation
	     * 1, and fixed user id and extra strings.
	     */
	    private AdSlot getAdSlot(String pid){
	        int w = BaseActivityHelper.getScreenWidth(ctx);
	        int h = BaseActivityHelper.getScreenHeight(ctx);
	        log(" screenWidth ： " + w);
	        log(" screenHeight ： " + h);

	        AdSlot adSlot = new AdSlot.Builder()
	                //广告位id
	                .setCodeId(pid)
	                .setImageAcceptedSize(1080, 1920)
	                //用户唯一标识
	                .setUserID("user123")
	                //用户自定义参数
	                .setMediaExtra("media_extra")
	                .setOrientation(1)
	                .build();
	        return adSlot;
	    }


	    /**
	     * Each callback returns early once the activity is null or finishing. Success is reported
	     * from onRewardVideoCached, not from onRewardVideoAdLoad, so readiness waits for caching.
	     */
	    TTAdNative.RewardVideoAdListener mRewardVideoAdListener = new TTAdNative.RewardVideoAdListener() {

	        @Override
	        public void onError(int code, String message) {
	            if (null == ctx
	                    || ((Activity) ctx).isFinishing()) {
	                return;
	            }

	            // Code -2 still reports failure but does not raise the shared fail count that
	            // startRequestAd checks.
	            if(code != -2){
	                TTAdManagerHolder.getInstance().setFailCount();
	            }
	            String msg = "paramInt : " + code + " paramString : " + message;
	            log(" 请求失败 msg : " + msg);
	            notifyRequestAdFail(msg);
	        }


	        @Override
	        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
	            if (null == ctx
	                    || ((Activity) ctx).isFinishing()) {
	                return;
	            }
	            if(ad == null){
	                log(" ad is null request failed");
	                notifyRequestAdFail(" request failed");
	                return;
	            }
	            log(" ==onRewardVideoAdLoad==  : " + (System.currentTimeMillis() - mTime));

	            mTTRewardVideoAd = ad;


	        }

	        @Override
	        public void onRewardVideoCached() {
	            log(" onRewardVideoCached 视频缓存成功  : " + (System.currentTimeMillis() - mTime));
	            if (null == ctx
	                    || ((Activity) ctx).isFinishing()) {
	                return;
	            }


	            // Caching without a stored ad is treated as a failed request.
	            if(mTTRewardVideoAd == null){
	                log(" mTTRewardVideoAd is null request failed");
	                notifyRequestAdFail(" request failed");
	                return;
	            }
	            isloaded = true;
	            notifyRequestAdSuccess();
	            // A new interaction listener is attached on each cache, replacing the one set for
	            // the previous ad.
	            mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

	                @Override
	                public void onAdShow() {
	                    log(" onAdShow 展示广告");
	                    if (null == ctx
	                            || ((Activity) ctx).isFinishing()) {
	                        return;
	                    }

	                    notifyVideoStarted();
	                }

	                @Override
	                public void onAdVideoBarClick() {
	                    log(" onAdVideoBarClick 点击广告");
	                    if (null == ctx
	                            || ((Activity) ctx).isFinishing()) {
	                        return;
	                    }

	                    notifyClickAd();
	                }

	                @Override
	                public void onAdClose() {
	                    log(" onAdClose 关闭广告");
	                    // new Handler() binds to the calling thread's Looper; closing 500 ms later
	                    // means a reward flag set within that window is still counted, and the
	                    // reward is sent before the close.
	                    new Handler().postDelayed(new Runnable() {
	                        @Override
	                        public void run() {
	                            if(isRewardVerify){
	                                notifyVideoRewarded("");
	                                // Cleared after use so one verified show rewards once.
	                                isRewardVerify = false;
	                            }
	                            notifyCloseVideoAd();
	                        }
	                    }, 500);
	                }
	                //视频播放完毕
	                @Override
	                public void onVideoComplete() {
	                    log(" onVideoComplete 播完广告");
	                    notifyVideoCompleted();
	                }

	                @Override
	                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
	                    // The verify result marks the show as rewarded at close; the amount is not
	                    // checked.
	                    isRewardVerify = rewardVerify;
	                    log(" onRewardVerify 视频奖励");
	                }

	                @Override
	                public void onSkippedVideo() {
	                    log(" ==onSkippedVideo==");
	                }

	                // Skips and playback errors only log; neither reports failure or close.
	                @Override
	                public void onVideoError() {
	                    log(" ==onVideoError==");
	                }

	            });
	        }
	    };

	    /**
	     * 展示广告
	     */
	    @Override
	    public void startShowAd() {
	        // Shows only a stored ad flagged loaded, otherwise nothing happens and no callback
	        // fires; clearing the flag stops the same ad from being played twice.
	        if (null == ctx
	                || ((Activity) ctx).isFinishing()) {
	            return;
	        }
	        ((Activity) ctx).runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	                if(mTTRewardVideoAd != null && isloaded){
	                    mTTRewardVideoAd.showRewardVideoAd((Activity) ctx);
	                    isloaded = false;
	                }
	            }
	        });
	    }

	    /**
	     * 是否准备好广告
	     */
	    @Override
	    public boolean isLoaded() {
	        return isloaded;
	    }

	    /**
	     * 销毁的时候使用，销毁广告，并释放内存。
	     */
	    @Override
	    public void onFinishClearCache() {
	        // Marks nothing loaded, detaches interaction callbacks from the current ad and drops
	        // the load listener reference.
	        isloaded = false;
	        if(mTTRewardVideoAd != null){
	            mTTRewardVideoAd.setRewardAdInteractionListener(null);
	        }
	        if(mRewardVideoAdListener != null){
	            mRewardVideoAdListener = null;
	        }
	    }
	    /**
	     * log打印调试信息
	     *
	     * @param msg
	     */
	    private void log(String msg) {
	        TAG = adPlatConfig.platId + "------TTAd Video ";
	        DAULogger.LogDByDebug(TAG + msg);
	    }

	    /**
	     * Pause, resume and timeout need no work in this adapter.
	     */
	    @Override
	    public void onPause() {
	    }

	    @Override
	    public void onResume() {
	    }

	    @Override
	    public void requestTimeOut() {
	    }


}
