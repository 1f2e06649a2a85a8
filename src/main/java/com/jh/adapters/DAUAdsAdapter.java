package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.listenser.DAUCoreListener;
import com.jh.utils.DAULogger;
import com.statistics.StatisticsService;

import java.util.HashMap;
import java.util.Map;

/**
 * What every adapter shares: its zone and platform settings, the request with its timeout, and
 * the reports to the zone's controller.
 */
public abstract class DAUAdsAdapter {
    public Context ctx;
    public DAUAdzBaseConfig adzConfig;
    public DAUAdPlatDistribConfig adPlatConfig;
    protected DAUCoreListener coreListener;
    public boolean isTimeOut = false;
    // Cleared by adapters whose ad was served by another network, whose data is not reported.
    public boolean canReportData = true;
    // Set once the request has its answer, has timed out or is finished; later answers are dropped.
    private boolean requestDone = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (requestDone) {
                return;
            }
            requestDone = true;
            isTimeOut = true;
            DAULogger.LogDByDebug(adPlatConfig.platId + " request timed out");
            requestTimeOut();
            coreListener.onReceiveAdFailed(DAUAdsAdapter.this, "timeout");
        }
    };

    protected DAUAdsAdapter(Context ctx, DAUAdzBaseConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUCoreListener coreListener) {
        this.ctx = ctx;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.coreListener = coreListener;
    }

    /**
     * Starts a request that ends with one answer or with the zone's timeout. False when the
     * request could not start.
     */
    public boolean handle() {
        isTimeOut = false;
        requestDone = false;
        if (!startRequestAd()) {
            requestDone = true;
            return false;
        }
        if (!requestDone) {
            handler.postDelayed(timeoutTask, adzConfig.reqOutTime * 1000L);
        }
        return true;
    }

    public abstract boolean startRequestAd();

    public abstract void requestTimeOut();

    public abstract void onFinishClearCache();

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Ends the request and releases the ad; the adapter is not used again.
     */
    public void finish() {
        requestDone = true;
        handler.removeCallbacks(timeoutTask);
        onFinishClearCache();
    }

    public void notifyRequestAdSuccess() {
        if (requestDone) {
            return;
        }
        requestDone = true;
        handler.removeCallbacks(timeoutTask);
        coreListener.onReceiveAdSuccess(this);
    }

    public void notifyRequestAdFail(String error) {
        if (requestDone) {
            return;
        }
        requestDone = true;
        handler.removeCallbacks(timeoutTask);
        coreListener.onReceiveAdFailed(this, error);
    }

    public void notifyShowAd() {
        report("ad_show");
        coreListener.onShowAd(this);
    }

    public void notifyClickAd() {
        report("ad_click");
        coreListener.onClickAd(this);
    }

    public void notifyCloseAd() {
        coreListener.onCloseAd(this);
    }

    void report(String kind) {
        if (!canReportData) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("platId", adPlatConfig.platId);
        data.put("adzCode", adzConfig.adzCode);
        StatisticsService.send(kind, data);
    }
}
