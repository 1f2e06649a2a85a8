package com.jh.adapters;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinSdk;

class LoadAdTask implements Runnable{
    final ApplovinVideoAdapter outer;

   LoadAdTask(ApplovinVideoAdapter outer) {
      this.outer = outer;
   }

   public void run() {
      this.outer.log("\u5e7f\u544a\u8bf7\u6c42 ");
      // The ad object is created once for mPid and reused. Each run preloads again into the same
      // object.
      if(this.outer.rewardedAd == null) {
         this.outer.rewardedAd = AppLovinIncentivizedInterstitial.create(this.outer.mPid, AppLovinSdk.getInstance(this.outer.ctx));
      }

      this.outer.rewardedAd.preload(this.outer.listener);
   }
}
