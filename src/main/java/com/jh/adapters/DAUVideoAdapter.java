package com.jh.adapters;

import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;

public abstract class DAUVideoAdapter extends DAUAdsAdapter {
    // Set once the video on screen is reported: an SDK may tell both its show and the video's
    // start, and one shown video is one show. Cleared at its close.
    private boolean showReported;

    public DAUVideoAdapter(Context context, DAUVideoConfig config, DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener listener) {
        super(context, config, adPlatConfig, listener);
    }

    public abstract void startShowAd();

    public abstract boolean isLoaded();

    @Override
    public void notifyShowAd() {
        if (showReported) {
            return;
        }
        showReported = true;
        super.notifyShowAd();
    }

    public void notifyVideoStarted() {
        if (showReported) {
            return;
        }
        showReported = true;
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
        showReported = false;
        notifyCloseAd();
    }
}
