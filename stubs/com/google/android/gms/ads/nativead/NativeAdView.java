// Stand-in for Google Mobile Ads' NativeAdView: the view that holds a native ad's asset views;
// once the ad is set, the ad counts an impression and a tap on an asset view is a click.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class NativeAdView extends FrameLayout {
    private final List<View> assetViews = new ArrayList<>();

    public NativeAdView(Context context) {
        super(context);
    }

    public void setCallToActionView(View view) {
        assetViews.add(view);
    }

    public void setMediaView(MediaView view) {
        assetViews.add(view);
    }

    public void setHeadlineView(View view) {
        assetViews.add(view);
    }

    public void setBodyView(View view) {
        assetViews.add(view);
    }

    public void setNativeAd(NativeAd nativeAd) {
        for (View view : assetViews) {
            view.setOnClickListener(v -> nativeAd.performClick());
        }
        nativeAd.recordImpression();
    }
}
