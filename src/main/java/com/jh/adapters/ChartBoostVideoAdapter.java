/*
 * Serves Chartboost rewarded videos through the DAU video adapter, using the same id format, init
 * flow and manager listener registration as the interstitial adapter. A request resets four flags.
 * onCached reports success once. onDisPlay marks playback as started. onVideoComplete reports
 * completion and reward once, and only after display. A load failure after display is treated as a
 * playback failure that closes the ad. isNotifyClose keeps onClosed, onFailed and onResume to a
 * single close notification per request.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.chartboost.sdk.Chartboost;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.DAULogger;

public class ChartBoostVideoAdapter extends DAUVideoAdapter{
   private static String TAG = "709------ChartBoost Video ";
   private boolean isNotifyClose;
   /**
    * Set by onDisPlay. It decides whether a completion earns a reward and whether a failure is
    * handled as a close.
    */
   private boolean isStartVideo;
   private boolean isRequest;
   private String pid;
   /**
    * Keeps the completion and reward notifications to one pair per request.
    */
   private boolean isCompleteReward;
   public static final int ADPLAT_ID = 709;
   private ChartBoostAdsManager.OnChartBoostLoadListener mOnChartBoostLoadListener;

   public ChartBoostVideoAdapter(Context context, DAUVideoConfig dauVideoConfig, DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener daulistener) {
      super(context, dauVideoConfig, adPlatConfig, daulistener);
      this.isNotifyClose = false;
      this.isStartVideo = false;
      this.isRequest = false;
      this.isCompleteReward = false;
      this.mOnChartBoostLoadListener = new ChartBoostAdsManager.OnChartBoostLoadListener() {
         public void onCached(String loadLocation) {
            if(ctx == null || ((Activity)ctx).isFinishing()) {
               return;
            }

            if(isRequest) {
               log("请求成功 重复回调..");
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

            log("请求失败 load error:" + error);
            // A non-empty error after playback began, such as the network dropping mid-video,
            // closes the ad instead of reporting a request failure. An empty error, or any error
            // before display, is reported as a request failure.
            if(!TextUtils.isEmpty(error) && isStartVideo) {
               // Marking the close here stops onClosed and onResume from reporting it a second
               // time.
               isNotifyClose = true;
               notifyCloseVideoAd();
               log("播放失败 ... 播放时无网络....");
            } else {
               notifyRequestAdFail("error:" + error);
            }
         }

         public void onClosed(String location) {
            if(!isNotifyClose) {
               log(" 关闭广告");
               isNotifyClose = true;
               notifyCloseVideoAd();
            }
         }

         public void onClicked(String location) {
            log(" 点击广告");
            notifyClickAd();
         }

         public void onVideoComplete(String location) {
            // A completion that arrives before onDisPlay earns no reward.
            if(!isStartVideo) {
               log(" 未开始播放, 不触发奖励！");
            } else {
               if(isCompleteReward) {
                  return;
               }

               isCompleteReward = true;
               log(" 播放完成");
               notifyVideoCompleted();
               notifyVideoRewarded("");
            }

         }

         public void onDisPlay(String location) {
            log(" 开始播放视频");
            isStartVideo = true;
            notifyVideoStarted();
         }
      };
   }

   public boolean startRequestAd() {
      this.log(" 开始请求广告");
      String adIdVal = this.adPlatConfig.adIdVals;
      String[] adId = adIdVal.split(",");
      this.isNotifyClose = false;
      this.isStartVideo = false;
      this.isRequest = false;
      this.isCompleteReward = false;
      // Three values are needed, as in "a,b,c" giving pid "c". A trailing empty entry such as
      // "a,b," is dropped by split and fails this check.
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
               // While init is pending, loading runs from the init callback, and true is returned
               // immediately.
               if(ChartBoostAdsManager.getInstance().isInit()) {
                  this.log("SDK-initSuccess --load.");
                  this.loadAd();
               } else {
                  ChartBoostAdsManager.getInstance().initSDK(() -> {
                     log("SDK-delayInitSuccess --load.");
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

   private static void registerAndCache(ChartBoostVideoAdapter adapter) {
      String placeId = adapter.pid;
      String listenerKey;
      // Location "default" is registered under the key "default4"; other locations keep their own
      // name.
      if(placeId.equals("default")) {
         listenerKey = "default4";
      } else {
         listenerKey = placeId;
      }

      ChartBoostAdsManager.getInstance().addListener(adapter.mOnChartBoostLoadListener, listenerKey);
      ChartBoostAdsManager.getInstance().setdelegateInit();
      Chartboost.cacheRewardedVideo(adapter.pid);
   }

   public void startShowAd() {
      if(this.ctx != null && !((Activity)this.ctx).isFinishing()) {
         this.log(" startShowAd");
         ((Activity)this.ctx).runOnUiThread(() -> {
            // Shows only while Chartboost holds a cached rewarded video for pid.
            if(Chartboost.hasRewardedVideo(pid)) {
               Chartboost.showRewardedVideo(pid);
            }

         });
      }
   }

   public boolean isLoaded() {
      this.log("isLoad: " + Chartboost.hasRewardedVideo(this.pid));
      // Readiness comes straight from Chartboost's rewarded-video cache for pid.
      return Chartboost.hasRewardedVideo(this.pid);
   }

   public void onPause() {
   }

   public void onResume() {
      // If no close was reported yet, resuming the activity reports one now; afterwards onClosed
      // stays silent.
      if(!this.isNotifyClose) {
         this.isNotifyClose = true;
         this.notifyCloseVideoAd();
      }

   }

   public void requestTimeOut() {
      this.log(" 请求超时");
      this.finish();
   }

   public void onFinishClearCache() {
      // All four per-request flags are cleared, but only while the activity is alive.
      if(this.ctx != null && !((Activity)this.ctx).isFinishing()) {
         this.log(" onFinishClearCache");
         this.isStartVideo = false;
         this.isRequest = false;
         this.isNotifyClose = false;
         this.isCompleteReward = false;
         if(this.mOnChartBoostLoadListener != null) {
            this.mOnChartBoostLoadListener = null;
         }

      }
   }

   private void log(String msg) {
      TAG = this.adPlatConfig.platId + " ------ChartBoost video ";
      DAULogger.LogDByDebug(TAG + msg);
   }

   private void loadAd() {
      registerAndCache(this);
   }

}
