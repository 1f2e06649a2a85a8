/*
 * Passes the video zone's requests and shows to the shared DAUAdsManagerAdmob instance and sends
 * each DAUVideoListener callback on to the matching notify method of DAUVideoAdapter. Those
 * methods check the callback against the request and show state before the zone's controller hears
 * it.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.listenser.DAUVideoListener;
import com.jh.manager.DAUAdsManagerAdmob;

/**
 * The video zone's Admob entry: its rewarded video runs through DAUAdsManagerAdmob, which makes
 * its own reports.
 */
public class AdmobVideoAdapter extends DAUVideoAdapter implements DAUVideoListener {

    public final static int ADPLAT_ID = 108;

    public AdmobVideoAdapter(Context context, DAUVideoConfig config, DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener listener) {
        super(context, config, adPlatConfig, listener);
        // With this cleared, report() in DAUAdsAdapter sends nothing for shows, clicks or
        // completions, while the controller is still told of each.
        canReportData = false;
    }

    @Override
    public boolean startRequestAd() {
        // The context must be an Activity; a finishing one fails the request at once, so handle()
        // returns false and no timeout is started.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        DAUAdsManagerAdmob.getInstance().initVideo((DAUVideoConfig) adzConfig, (Activity) ctx, this);
        // Returning true makes handle() start the zone's timeout, unless a load callback already
        // answered during initVideo.
        return true;
    }

    @Override
    public boolean isLoaded() {
        // The call carries no reference to this adapter, so the answer is the shared manager's.
        return DAUAdsManagerAdmob.getInstance().isLoaded();
    }

    @Override
    public void startShowAd() {
        DAUAdsManagerAdmob.getInstance().showVideo();
    }

    @Override
    public void requestTimeOut() {
        finish();
    }

    @Override
    public void onFinishClearCache() {
    }

    @Override
    public void onVideoAdLoaded() {
        // Ignored by the base class once the request has timed out, been answered or finished.
        notifyRequestAdSuccess();
    }

    @Override
    public void onVideoAdFailedToLoad(String error) {
        notifyRequestAdFail(error);
    }

    @Override
    public void onVideoStarted() {
        notifyVideoStarted();
    }

    @Override
    public void onVideoCompleted() {
        notifyVideoCompleted();
    }

    @Override
    public void onVideoAdClosed() {
        // Clears the show flag, so the next video start counts as a new show.
        notifyCloseVideoAd();
    }

    @Override
    public void onVideoAdClick() {
        notifyClickAd();
    }

    @Override
    public void onVideoRewarded(String reward) {
        notifyVideoRewarded(reward);
    }
}
