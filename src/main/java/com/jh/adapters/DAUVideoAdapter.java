package com.jh.adapters;

import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;

public abstract class DAUVideoAdapter extends DAUAdsAdapter {

    public DAUVideoAdapter(Context context, DAUVideoConfig config, DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener listener) {
        super(context, config, adPlatConfig, listener);
    }

    public abstract void startShowAd();

    public abstract boolean isLoaded();

    public void notifyVideoStarted() {
        report("ad_show");
        ((DAUVideoCoreListener) coreListener).onVideoStarted(this);
    }

    public void notifyVideoCompleted() {
        report("video_completed");
        ((DAUVideoCoreListener) coreListener).onVideoCompleted(this);
    }

    public void notifyVideoRewarded(String reward) {
        ((DAUVideoCoreListener) coreListener).onVideoRewarded(this, reward);
    }

    public void notifyCloseVideoAd() {
        notifyCloseAd();
    }
}
