/*
 * Base for full-screen interstitial adapters: it adds showing, the loaded check the controller
 * uses to pick an ad, and a show-error report to the zone's listener.
 */
package com.jh.adapters;

import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;

public abstract class DAUInterstitialAdapter extends DAUAdsAdapter {

    public DAUInterstitialAdapter(Context context, DAUInterstitialConfig config, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener listener) {
        super(context, config, adPlatConfig, listener);
    }

    public abstract void startShowAd();

    public abstract boolean isLoaded();

    public void onShowDelay() {
    }

    /**
     * The cast holds because the constructor takes only a DAUInterstitialCoreListener; the
     * controller treats this error as a close.
     */
    public void notifyShowAdError(int code, String msg) {
        ((DAUInterstitialCoreListener) coreListener).onShowAdError(this, code, msg);
    }
}
