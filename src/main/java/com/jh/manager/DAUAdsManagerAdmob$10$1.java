package com.jh.manager;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.jh.adapters.AdmobManager;
import com.jh.utils.DAULogger;

/**
 * Paid-event listener for the rewarded video ad; forwards ad revenue to AdmobManager.
 */
class DAUAdsManagerAdmob$10$1 implements OnPaidEventListener {

    final DAUAdsManagerAdmob$10 this$1;

    DAUAdsManagerAdmob$10$1(DAUAdsManagerAdmob$10 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        DAULogger.LogE(" onPaidEvent mVideoAd adValue.getValueMicros() : " + adValue.getValueMicros());
        // Only positive amounts are reported, so zero-value paid events are dropped.
        if (adValue != null && adValue.getValueMicros() > 0) {
            // Revenue is tagged with the video ad's adzCode and current platform, in micros with
            // the SDK's precision type.
            AdmobManager.getInstance().reportAppPurchase(adValue.getValueMicros(), DAUAdsManagerAdmob.getReportPlatformName(), DAUAdsManagerAdmob.getVideoAd(this.this$1.adsManager).adzCode, DAUAdsManagerAdmob.getAdPlatform(this.this$1.adsManager), adValue.getPrecisionType());
        }
    }
}
