/*
 * Adapts a Tapjoy placement to the video interstitial base class. startRequestAd reads a site id
 * and a placement id from adIdVals. It then either loads at once or first initializes the SDK
 * through TapjoyManager and loads on connect success. Loading hands off to TapjoyPlacementStarter
 * on the UI thread, and tjPlacementListener turns placement callbacks into the base class's notify
 * calls. The isShow flag, set on show and cleared on dismiss, blocks a second show while one is on
 * screen.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.DAULogger;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

public class TapjoyVideoInterstitialAdapter extends DAUVideoIntersAdapter {
    public final static int ADPLAT_ID = 698;
    /**
     * Rebuilt from the configured platId in startRequestAd, so only logs written before a request
     * use ADPLAT_ID.
     */
    private String TAG = ADPLAT_ID + "------Tapjoy Video Inters ";
    String mPid;
    private boolean isShow = false;

    TJPlacement pInterstitial = null;

    public TapjoyVideoInterstitialAdapter(Context context, DAUInterstitialConfig config,
                                          DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener listener) {
        super(context, config, adPlatConfig, listener);
    }

    @Override
    public boolean startRequestAd() {
        TAG = adPlatConfig.platId + "------Tapjoy Video Inters ";
        log("广告开始");
        // Example: "abc,123" gives site id "abc" and placement id "123"; "abc," splits to one
        // entry because trailing empty strings are dropped, so the request returns false.
        String[] entries = adPlatConfig.adIdVals.split(",");
        if (entries.length < 2) {
            return false;
        }
        String tjSiteId = entries[0];
        mPid = entries[1];
        // ctx is cast to Activity here and in each UI-thread hop, so this adapter needs an
        // Activity context.
        if (TextUtils.isEmpty(tjSiteId) || TextUtils.isEmpty(mPid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        if (TapjoyManager.getInstance().isInit()) {
            loadAd();
        } else {
            TapjoyManager.getInstance().initSDK(ctx, tjSiteId, new TJConnectListener() {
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

        // True means the request was started; the outcome arrives later through
        // notifyRequestAdSuccess or notifyRequestAdFail.
        return true;
    }

    private void loadAd() {
        ((Activity) ctx).runOnUiThread(new TapjoyPlacementStarter(this));
    }

    @Override
    public void startShowAd() {
        log(" startShowAd 准备开始广告");
        log("isContentAvailable:" + (pInterstitial != null && pInterstitial.isContentAvailable()));
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // isShow stays true until onContentDismiss, so repeat show calls while an ad is on screen
        // return here.
        if (isShow) return;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pInterstitial != null) {
                    // If content is not ready the show request is dropped silently, with no show
                    // or close notification.
                    if (pInterstitial.isContentReady()) {
                        pInterstitial.showContent();
                    }
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Readiness is asked of the placement on each call rather than cached.
        return pInterstitial != null && pInterstitial.isContentReady();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        Log.d(TAG, Log.getStackTraceString(new Throwable()));
        if (pInterstitial != null) {
            // After this pInterstitial is null, so isLoaded returns false, startShowAd does
            // nothing and a late onContentReady reports failure instead of success.
            pInterstitial.setVideoListener(null);
            pInterstitial = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 请求超时");
        finish();
    }

    /**
     * 日志输出
     */
    final void log(String msg) {
        DAULogger.LogDByDebug(TAG + msg);
    }

    /**
     * Each outcome calls setCanRequestVideo(true), except a successful request with content, which
     * leaves that to onContentReady.
     */
    TJPlacementListener tjPlacementListener = new TJPlacementListener() {
        @Override
        public void onRequestSuccess(TJPlacement tjPlacement) {
            log("onRequestSuccess");
            // A successful request with no content reopens video requests and is reported as
            // failed; when content exists, success waits for onContentReady.
            if(!tjPlacement.isContentAvailable()){
                log("no content available");
                TapjoyManager.getInstance().setCanRequestVideo(true);
                notifyRequestAdFail("no content available");
            }
        }

        @Override
        public void onRequestFailure(TJPlacement tjPlacement, TJError error) {
            TapjoyManager.getInstance().setCanRequestVideo(true);
            log("onRequestFailure");
            notifyRequestAdFail(error.message);
        }

        @Override
        public void onContentReady(TJPlacement placement) {
            TapjoyManager.getInstance().setCanRequestVideo(true);
            log("onContentReady");
            if (null != pInterstitial) {
                log("onContentReady 请求成功");
                notifyRequestAdSuccess();
            } else {
                log("notifyRequestAdFail 虽然返回成功，实际失败，重新请求");
                notifyRequestAdFail("虽然返回成功，实际失败，重新请求");
            }
        }

        @Override
        public void onContentShow(TJPlacement placement) {
            log("onContentShow 展示广告");
            notifyShowAd();
            isShow = true;
        }

        @Override
        public void onContentDismiss(TJPlacement placement) {
            log("onContentDismiss 关闭广告");
            notifyCloseAd();
            isShow = false;
        }

        @Override
        public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String productId) {
            log("onPurchaseRequest");
        }

        @Override
        public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String itemId, int quantity) {
            log("onRewardRequest");
        }

        @Override
        public void onClick(TJPlacement placement) {
            log("onClick 点击广告");
            notifyClickAd();
        }

    };

}
