/*
 * Rewarded-video adapter for the Tapjoy SDK. startRequestAd reads the app id and placement id from
 * config and, when TapjoyManager is not yet initialised, connects first. loadAd then posts a
 * LoadVideoRunnable to the UI thread, which builds pVideo with tjPlacementListener. That listener
 * turns request and content callbacks into success, failure, click and close notices, and sets the
 * manager's can-request flag back to true once a request settles. Showing and isLoaded both depend
 * on the placement reporting content ready.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.DAULogger;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

public class TapjoyVideoAdapter extends DAUVideoAdapter {


    public final static int ADPLAT_ID = 698;

    private String TAG = ADPLAT_ID + "------Tapjoy Video ";

	  /**
	   * Package-visible so LoadVideoRunnable can read the placement id and store the placement it
	   * creates; pVideo is null until that runnable runs and again after onFinishClearCache.
	   */
	  String mPid;
	  TJPlacement pVideo = null;

    public TapjoyVideoAdapter(Context ctx, DAUVideoConfig adsConfig, DAUAdPlatDistribConfig platConfig, DAUVideoCoreListener listener) {
        super(ctx, adsConfig, platConfig, listener);
        
    }


    /**
     * 请求广告
     */
    @Override
    public boolean startRequestAd() {
        TAG = adPlatConfig.platId + "------Tapjoy Video ";
        log("广告开始");

        // At least two comma-separated values are needed, appId then placement id; mPid is
        // overwritten even when a later check returns false.
        String adKeys[] = adPlatConfig.adIdVals.split(",");
        if (adKeys.length < 2) {
            return false;
        }
        
        String appId = adKeys[0];
        mPid = adKeys[1];
        
        
		 log(" appid : " + appId);
		 log(" mPid : " + mPid);
		 
		 if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(mPid)){
			 return false;
		 }
		 if (null == ctx
	                || ((Activity) ctx).isFinishing()) {
	            return false;
	        }
		 
		 // When already initialised the load starts at once; otherwise it waits for the connect
		 // callback, and a failed connect reports the request as failed.
		 if(TapjoyManager.getInstance().isInit()){
			 loadAd();
		 }else{
			 TapjoyManager.getInstance().initSDK(ctx, appId, new TJConnectListener() {
				@Override
				public void onConnectSuccess() {
					loadAd();
				}
				@Override
				public void onConnectFailure() {
					notifyRequestAdFail("初始化失败");
				}
			});
			 
		 }


        // true only means the request was started; results arrive through the connect listener or
        // tjPlacementListener.
        return true;
    }

    private void loadAd() {
        ((Activity) ctx).runOnUiThread(new LoadVideoRunnable(this));
	}


	@Override
    public void startShowAd() {
        log(" startShowAd 准备展示广告");
        // Logs content availability, while showing waits for the stricter ready state checked
        // below.
        log("isContentAvailable:" + (pVideo != null && pVideo.isContentAvailable()));
        if (null == ctx
                || ((Activity) ctx).isFinishing()) {
            return;
        }
        
        ((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// notifyShowAd fires before showContent and only when content is ready; otherwise
				// the call does nothing.
				if(pVideo != null && pVideo.isContentReady()){
					notifyShowAd();
					pVideo.showContent();
				}

			}
		});
        
    }

    /**
     * 是否准备好广告
     */
    @Override
    public boolean isLoaded() {
        return pVideo != null && pVideo.isContentReady();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * 销毁的时候使用，销毁广告，并释放内存。
     */
    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Only the video listener is detached; with pVideo null, isLoaded is false and a later
        // onContentReady is reported as failure.
        if(pVideo != null){
        		pVideo.setVideoListener(null);
        		pVideo = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 请求超时");
        // A timeout only logs and calls the base class finish().
        finish();
    }

    /**
     * log打印调试信息
     *
     * @param msg
     */
    final void log(String msg) {
        DAULogger.LogDByDebug(TAG + msg);
    }

	TJPlacementListener tjPlacementListener = new TJPlacementListener() {

        /**广告请求成功*/
        @Override
        public void onRequestSuccess(TJPlacement placement) {
            //onRequestSuccess在请求广告内容成功时被调用
            log("onRequestSuccess");

            // A successful request with no content counts as failure; when content exists nothing
            // is reported yet, since success waits for onContentReady.
            if (!placement.isContentAvailable()) {
                log("no content available");
                TapjoyManager.getInstance().setCanRequestVideo(true);
                notifyRequestAdFail("no content available");
            }
        }

        /**请求广告失败*/
        @Override
        public void onRequestFailure(TJPlacement placement, TJError error) {
            log("onRequestFailure 请求失败");
            TapjoyManager.getInstance().setCanRequestVideo(true);
            notifyRequestAdFail(error.message);
        }

        /**广告加载完成*/
        @Override
        public void onContentReady(TJPlacement placement) {
            //广告已经加载完成，可以进行展示
            log("onContentReady");
            // Failure, empty content and readiness each set the manager's can-request flag back to
            // true.
            TapjoyManager.getInstance().setCanRequestVideo(true);

            // pVideo is null if onFinishClearCache ran after the request, so readiness then counts
            // as failure.
            if(pVideo != null){
            		log("onContentReady 请求成功");
                notifyRequestAdSuccess();
            } else{
            		log("notifyRequestAdFail 虽然返回成功，实际失败，重新请求");
                notifyRequestAdFail("虽然返回成功，实际失败，重新请求");
            }

        }

        /**广告展示*/
        @Override
        public void onContentShow(TJPlacement placement) {
            log("onContentShow");
        }

        /**广告关闭*/
        @Override
        public void onContentDismiss(TJPlacement placement) {
            log("onContentDismiss 关闭广告");
            // Dismiss reports only a close; the reward comes from PlacementVideoListener on
            // completion, while onRewardRequest just logs.
            notifyCloseVideoAd();
        }

        /**purchase消息响应*/
        @Override
        public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
            log("onPurchaseRequest");
        }

        /**奖励行为*/
        @Override
        public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
            log("onRewardRequest");
        }

        /**点击广告*/
        @Override
        public void onClick(TJPlacement placement) {
            log("onClick 点击广告");
            notifyClickAd();
        }
    };

}
