package com.jh.manager;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.jh.utils.DAULogger;

class DAUAdsManagerAdmob$11$1 implements OnUserEarnedRewardListener {

    final DAUAdsManagerAdmob$11 this$1;

    DAUAdsManagerAdmob$11$1(DAUAdsManagerAdmob$11 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        DAULogger.LogDByDebug("admob onUserEarnedReward");
        // Only the reward type is passed on; the reward amount is not forwarded.
        DAUAdsManagerAdmob.getVideoListener(this.this$1.adsManager).onVideoRewarded(rewardItem.getType());
        // Set on the manager once a reward is earned.
        this.this$1.adsManager.isInterWaitLoad = true;
    }
}
