package com.jh.manager;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.jh.utils.DAULogger;

/**
 * Load callback of the rewarded video: keeps the loaded ad with its paid-event and full-screen
 * listeners and tells the video listener.
 */
class DAUAdsManagerAdmob$10 extends RewardedAdLoadCallback {

    final DAUAdsManagerAdmob adsManager;

    DAUAdsManagerAdmob$10(DAUAdsManagerAdmob manager) {
        this.adsManager = manager;
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        adsManager.isLoading = false;
        adsManager.rewardedAd = rewardedAd;
        adsManager.adPlatform = rewardedAd.getResponseInfo() != null ? rewardedAd.getResponseInfo().getMediationAdapterClassName() : "";
        DAULogger.LogDByDebug("admob onRewardedAdLoaded name : " + adsManager.adPlatform);
        rewardedAd.setOnPaidEventListener(new DAUAdsManagerAdmob$10$1(this));
        rewardedAd.setFullScreenContentCallback(new DAUAdsManagerAdmob$10$2(this));
        DAUAdsManagerAdmob.getVideoListener(adsManager).onVideoAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        adsManager.isLoading = false;
        DAULogger.LogDByDebug("admob onRewardedAdFailedToLoad error : " + loadAdError.getCode());
        DAUAdsManagerAdmob.getVideoListener(adsManager).onVideoAdFailedToLoad("FailedToLoad = " + loadAdError.getCode());
    }
}
