/*
 * Runs one interstitial load for a placement. It first registers, under that placement id, a show
 * listener that turns the shared dialog's display, hide and click events into the adapter's notify
 * calls. It then asks the SDK ad service for the next ad in that zone. Only the first load
 * callback is acted on, guarded by the adapter's mIsCallBack flag.
 */
package com.jh.adapters;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

class LoadInterstitialRunnable implements Runnable {

    final ApplovinInterstitialAdapter adapter;
    final String mPid;

    LoadInterstitialRunnable(ApplovinInterstitialAdapter adapter, String pid) {
        this.adapter = adapter;
        this.mPid = pid;
    }

    @Override
    public void run() {
        // Reset so this request's first callback is not taken as already handled.
        adapter.mIsCallBack = false;
        // Registered before loading, so the listener is in place when startShowAd shows the ad; a
        // later run for the same id replaces it.
        ApplovinApp.getInstance().addShowListener(mPid,new ApplovinApp.onShowListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                adapter.isShow = true;
                adapter.log("adDisplayed:" + appLovinAd.getZoneId());
                adapter.notifyShowAd();
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                adapter.isShow = false;
                adapter.log("adHidden:" + appLovinAd.getZoneId());
                adapter.notifyCloseAd();
            }

            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                adapter.log("adClicked:" + appLovinAd.getZoneId());
                adapter.notifyClickAd();

            }
        });

        AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(adapter.ctx);
        appLovinSdk.getAdService().loadNextAdForZoneId(mPid, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                if (adapter.mIsCallBack) {
                    return;
                }
                adapter.mIsCallBack = true;
                // Both loaded and interstitialAd are set before success is reported, so isLoaded
                // is already true when listeners hear of it.
                adapter.loaded = true;
                adapter.log("加载成功:" + appLovinAd.getZoneId());
                adapter.interstitialAd = appLovinAd;
                adapter.log("interstitialAd : " + adapter.interstitialAd);
                adapter.notifyRequestAdSuccess();
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (adapter.mIsCallBack) {
                    return;
                }
                adapter.mIsCallBack = true;
                adapter.log("加载失败");
                adapter.notifyRequestAdFail(String.valueOf(errorCode));
            }
        });
    }
}
