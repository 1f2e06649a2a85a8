package com.jh.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;

/**
 * A banner shows itself in rootView, the zone's container, as soon as it has loaded.
 */
public abstract class DAUBannerAdapter extends DAUAdsAdapter {
    public ViewGroup rootView;

    public DAUBannerAdapter(ViewGroup rootView, Context context, DAUBannerConfig config, DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener listener) {
        super(context, config, adPlatConfig, listener);
        this.rootView = rootView;
    }

    /**
     * Puts the ad view, centred, in place of whatever the container held, and reports the show.
     */
    public void addAdView(View view) {
        if (rootView != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootView.removeAllViews();
            rootView.addView(view, layoutParams);
        }
        notifyShowAd();
    }

    public void hideCloseBtn() {
    }
}
