/*
 * Creates the adapter's AppLovin rewarded ad for its zone the first time it runs, then preloads
 * it, sending load results to the adapter's listener field.
 */
package com.jh.adapters;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinSdk;

class LoadAdTask implements Runnable{
    final ApplovinVideoAdapter adapter;

   LoadAdTask(ApplovinVideoAdapter adapter) {
      this.adapter = adapter;
   }

   public void run() {
      adapter.log("\u5e7f\u544a\u8bf7\u6c42 ");
      if(adapter.rewardedAd == null) {
         adapter.rewardedAd = AppLovinIncentivizedInterstitial.create(adapter.mPid, AppLovinSdk.getInstance(adapter.ctx));
      }

      adapter.rewardedAd.preload(adapter.listener);
   }
}
