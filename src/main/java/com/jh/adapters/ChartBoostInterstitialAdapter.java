/*
 * Serves Chartboost interstitials through the DAU interstitial adapter. startRequestAd expects
 * adIdVals to hold an app id, a signature and a location, and resets the per-request flags. Once
 * the shared ChartBoostAdsManager is initialised, it registers this adapter's load listener under
 * a key derived from the location and asks Chartboost to cache an interstitial there. The
 * manager's callbacks then drive the success, failure, display, click and close notifications.
 * isRequest and isNotifyClose keep success and close to one notification each per request.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.chartboost.sdk.Chartboost;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.DAULogger;

public class ChartBoostInterstitialAdapter extends DAUInterstitialAdapter{
   /**
    * Shared by all instances; log rebuilds it from platId before each message.
    */
   private static String TAG = "709------ChartBoost Inters ";
   /**
    * Set once a close is reported, so onClosed and onResume together report at most one close per
    * request.
    */
   private boolean isNotifyClose;
   private String pid;
   /**
    * The first onCached for a request reports success; later ones only log.
    */
   private boolean isRequest;
   public static final int ADPLAT_ID = 709;
   private ChartBoostAdsManager.OnChartBoostLoadListener mOnChartBoostLoadListener;

   public ChartBoostInterstitialAdapter(Context context, DAUInterstitialConfig dauInterstitialConfig, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener mDAUInterstitialListener) {
      super(context, dauInterstitialConfig, adPlatConfig, mDAUInterstitialListener);
      this.isNotifyClose = false;
      this.isRequest = false;
      this.mOnChartBoostLoadListener = new ChartBoostAdsManager.OnChartBoostLoadListener() {
         public void onCached(String loadLocation) {
            if(ctx == null || ((Activity)ctx).isFinishing()) {
               return;
            }

            if(isRequest) {
               log("请求成功 重复触发");
            } else {
               isRequest = true;
               log("请求成功");
               notifyRequestAdSuccess();
            }

         }

         public void onFailed(String loadLocation, String error) {
            if(ctx == null || ((Activity)ctx).isFinishing()) {
               return;
            }

            log("请求失败 load error code:" + error);
            // The SDK's error text is passed on as the failure reason.
            notifyRequestAdFail("location:" + error);
         }

         public void onClosed(String location) {
            if(!isNotifyClose) {
               log("关闭广告");
               isNotifyClose = true;
               notifyCloseAd();
            }
         }

         public void onClicked(String location) {
            log("点击广告");
            notifyClickAd();
         }

         public void onVideoComplete(String location) {
         }

         public void onDisPlay(String location) {
            log(" 展示广告");
            notifyShowAd();
         }
      };
   }

   public boolean startRequestAd() {
      this.log(" 广告开始");
      String adIdVal = this.adPlatConfig.adIdVals;
      String[] adId = adIdVal.split(",");
      // Both flags are reset before the ids are checked, so a rejected start also clears the
      // previous request's state.
      this.isNotifyClose = false;
      this.isRequest = false;
      // At least three comma-separated values are required, so "a,b,c" sets pid "c". Java's split
      // drops trailing empty strings, so "a,b," yields two elements and fails here, while "a,,c"
      // passes and is rejected by the empty check below.
      if(adId.length < 3) {
         return false;
      } else {
         String appId = adId[0];
         String appSinature = adId[1];
         this.pid = adId[2];
         this.log("appid : " + appId);
         this.log("appSignature : " + appSinature);
         this.log(" pid : " + this.pid);
         if(!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSinature) && !TextUtils.isEmpty(this.pid)) {
            if(this.ctx != null && !((Activity)this.ctx).isFinishing()) {
               // While init is pending, loading waits for the init callback, and the method still
               // returns true.
               if(ChartBoostAdsManager.getInstance().isInit()) {
                  this.log("initSuccess --load.");
                  this.loadAd();
               } else {
                  ChartBoostAdsManager.getInstance().initSDK(() -> {
                     log("delayInitSuccess --load.");
                     loadAd();
                  });
               }

               return true;
            } else {
               return false;
            }
         } else {
            return false;
         }
      }
   }

   private static void registerAndCache(ChartBoostInterstitialAdapter adapter) {
      String placeId = adapter.pid;
      String listenerKey;
      // Listener key: location "default" is registered as "default1"; any other location, such as
      // "menu", is registered under its own name.
      if(placeId.equals("default")) {
         listenerKey = "default1";
      } else {
         listenerKey = placeId;
      }

      ChartBoostAdsManager.getInstance().addListener(adapter.mOnChartBoostLoadListener, listenerKey);
      ChartBoostAdsManager.getInstance().setdelegateInit();
      Chartboost.cacheInterstitial(adapter.pid);
   }

   public void onResume() {
      // If no close was reported yet, resuming the activity reports one now and marks it done, so
      // a later onClosed stays silent.
      if(!this.isNotifyClose) {
         this.isNotifyClose = true;
         this.notifyCloseAd();
      }

   }

   public void startShowAd() {
      this.log(" showAd");
      if(this.ctx != null && !((Activity)this.ctx).isFinishing()) {
         ((Activity)this.ctx).runOnUiThread(new Runnable() {


            public void run() {
               // Shows only while Chartboost holds a cached interstitial for pid; otherwise the
               // runnable does nothing.
               if(Chartboost.hasInterstitial(pid)) {
                  Chartboost.showInterstitial(pid);
               }

            }
         });
      }
   }

   public void requestTimeOut() {
      this.log(" 请求超时");
      this.finish();
   }

   public boolean isLoaded() {
      this.log("isLoad: " + Chartboost.hasInterstitial(this.pid));
      // Readiness comes straight from Chartboost's cache for pid, not from the isRequest flag.
      return Chartboost.hasInterstitial(this.pid);
   }

   public void onFinishClearCache() {
      // Flags and the listener reference are reset only while the activity is alive.
      if(this.ctx != null && !((Activity)this.ctx).isFinishing()) {
         this.log(" onFinishClearCache");
         this.isNotifyClose = false;
         this.isRequest = false;
         if(this.mOnChartBoostLoadListener != null) {
            this.mOnChartBoostLoadListener = null;
         }

      }
   }

   private void log(String msg) {
      TAG = this.adPlatConfig.platId + " ------ChartBoost Inters ";
      DAULogger.LogDByDebug(TAG + msg);
   }

   private void loadAd() {
      registerAndCache(this);
   }

}
