/*
 * Builds the Tapjoy placement for a video interstitial adapter on the UI thread and starts its
 * content request. It writes the placement into the owner's pInterstitial field, where the owner's
 * listener and show methods read it. The video listener only logs, except a video error, which
 * reports the ad as closed. Content is requested only if the SDK reports it is connected;
 * otherwise the run just logs.
 */
package com.jh.adapters;

import android.app.Activity;

import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

class TapjoyPlacementStarter implements Runnable{

    final TapjoyVideoInterstitialAdapter owner;

    TapjoyPlacementStarter(TapjoyVideoInterstitialAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Tapjoy.setActivity((Activity) owner.ctx);
        owner.pInterstitial = Tapjoy.getPlacement(owner.mPid, owner.tjPlacementListener);
        owner.pInterstitial.setMediationName("dbt");
        owner.pInterstitial.setVideoListener(new TJPlacementVideoListener() {
            @Override
            public void onVideoStart(TJPlacement placement) {
                owner.log("onVideoStart 广告开始");
            }

            @Override
            public void onVideoError(TJPlacement placement, String message) {
                owner.log("onVideoError---s 播放出错:" + message);
                owner.notifyCloseAd();
            }

            @Override
            public void onVideoComplete(TJPlacement placement) {
                owner.log("onVideoComplete 播放完成");
            }
        });

        if (Tapjoy.isConnected()) {
            owner.log("isConnected---1");
            owner.pInterstitial.requestContent();
        } else {
            owner.log("Tapjoy SDK must finish connecting before requesting content.");
        }
    }
}
