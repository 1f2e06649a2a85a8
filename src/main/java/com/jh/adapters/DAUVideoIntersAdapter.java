/*
 * Adds nothing to DAUInterstitialAdapter, so a video interstitial is requested, shown, closed and
 * requested again like any other interstitial.
 */
package com.jh.adapters;

import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;

/**
 * An interstitial that plays a video.
 */
public abstract class DAUVideoIntersAdapter extends DAUInterstitialAdapter {

    public DAUVideoIntersAdapter(Context context, DAUInterstitialConfig config, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener listener) {
        super(context, config, adPlatConfig, listener);
    }
}
