package com.jh.adapters;

import android.os.Handler;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Starts a full screen video load. Note that the constructor takes pid before appId, the reverse
 * of LoadExpressBannerRunnable.
 */
class LoadFullScreenVideoRunnable implements Runnable {

    final TTAdExpressFSVideoAdapter adapter;
    final String pid;
    final String appId;

    LoadFullScreenVideoRunnable(TTAdExpressFSVideoAdapter adapter, String pid, String appId) {
        this.adapter = adapter;
        this.pid = pid;
        this.appId = appId;
    }

    @Override
    public void run() {
        AdSlot adSlot = adapter.getAdSlot(pid);
        // A new TTAdNative is created for each load, bound to the adapter's context and appId.
        TTAdNative adNative = TTAdManagerHolder.getInstance().createAdNative(adapter.ctx,appId);
        adapter.log("adNative : " + adNative);
        adNative.loadFullScreenVideoAd(adSlot, adapter.mFullScreenVideoAdListener);

        // Mark the express ad as loadable after 5 seconds
        new Handler().postDelayed(new SetLoadExpressAdRunnable(this),5000);
    }
}
