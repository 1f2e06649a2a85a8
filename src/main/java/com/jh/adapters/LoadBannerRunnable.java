/*
 * Builds the AppLovin banner view on the UI thread and connects its click and load callbacks to
 * the adapter's notify methods. It then adds the view, centered horizontally, to the adapter's
 * rootView and starts the load. Results that arrive after a timeout, or once the Activity is
 * finishing, are ignored.
 */
package com.jh.adapters;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.pdragon.common.UserApp;
import com.pdragon.common.utils.CommonUtil;

class LoadBannerRunnable implements Runnable {

    final ApplovinBannerAdapter adapter;

    LoadBannerRunnable(ApplovinBannerAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void run() {
        // Replaces any earlier view in the adapter, using the placement id set in startRequestAd.
        adapter.bannerView = new AppLovinAdView(AppLovinAdSize.BANNER, adapter.mPid, adapter.ctx);
        adapter.bannerView.setAdClickListener(new AppLovinAdClickListener() {
            //点击回调
            @Override
            public void adClicked(AppLovinAd ad) {
                adapter.log("adClicked");
                adapter.notifyClickAd();
            }
        });

        adapter.bannerView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                if (adapter.isTimeOut || adapter.ctx == null || ((Activity) adapter.ctx).isFinishing()) {
                    return;
                }

                adapter.log("adReceived");
                // Success is reported as both a filled request and a shown ad, since the view is
                // already in the layout.
                adapter.hideCloseBtn();
                adapter.notifyRequestAdSuccess();
                adapter.notifyShowAd();
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (adapter.isTimeOut || adapter.ctx == null || ((Activity) adapter.ctx).isFinishing()) {
                    return;
                }

                adapter.log("failedToReceiveAd:" + errorCode);
                adapter.notifyRequestAdFail(String.valueOf(errorCode));
                // The failed view is taken out of rootView on the UI thread, so it is no longer
                // part of the layout.
                if (adapter.rootView != null)
                    ((Activity) adapter.ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.rootView.removeView(adapter.bannerView);
                        }
                    });

            }
        });
        // The listeners are already set, but with no rootView the view is never added or loaded
        // and the request is reported as failed.
        if (null == adapter.rootView) {
            adapter.notifyRequestAdFail("rootView为空了");
            return;
        }
        // Width is 320 dp and height is the SDK's banner height in dp, both converted to pixels by
        // CommonUtil.dip2px against the current application.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CommonUtil.dip2px(UserApp.curApp(), 320), CommonUtil.dip2px(UserApp.curApp(), AppLovinAdSize.BANNER.getHeight()));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adapter.rootView.addView(adapter.bannerView, layoutParams);
        //广告请求
        adapter.bannerView.loadNextAd();
    }
}
