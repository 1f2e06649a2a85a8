/*
 * Loads one TTAd express banner when run: it gets an ad loader from the shared holder, then
 * requests a banner for pid, answered to the adapter's express listener.
 */
package com.jh.adapters;

import com.bytedance.sdk.openadsdk.TTAdNative;

class LoadExpressBannerRunnable implements Runnable {

    final TTAdExpressBannerAdapter adapter;
    final String appId;
    final String pid;
    LoadExpressBannerRunnable(TTAdExpressBannerAdapter adapter, String appId, String pid) {
        this.adapter = adapter;
        this.appId = appId;
        this.pid = pid;
    }

    @Override
    public void run() {
        // The holder starts the SDK with this appId only if no earlier call has.
        TTAdNative adNative = TTAdManagerHolder.getInstance().createAdNative(adapter.ctx,appId);
        adapter.log("adNative : " + adNative);
        adNative.loadBannerExpressAd(adapter.getAdSlot(pid), adapter.mNativeExpressAdListener);
    }
}
