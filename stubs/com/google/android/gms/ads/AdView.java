// Stand-in for Google Mobile Ads' AdView: a banner view that loads an ad for its ad unit id on
// the main looper; a tap on it is a click on the ad. A loaded banner that is on screen makes an
// impression, which earns 1,000 micros (precision type 1, estimated), told to its paid-event
// listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener paidEventListener;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (adListener != null && responseInfo != null) {
                adListener.onAdClicked();
                adListener.onAdOpened();
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidEventListener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) {
                return;
            }
            if (TextUtils.isEmpty(adUnitId)) {
                adListener.onAdFailedToLoad(new LoadAdError(1, "no ad unit id"));
                return;
            }
            responseInfo = new ResponseInfo();
            adListener.onAdLoaded();
            if (isShown()) {
                adListener.onAdImpression();
                if (paidEventListener != null) {
                    paidEventListener.onPaidEvent(new AdValue(1, 1000));
                }
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    // The stand-in's banners do not refresh, so there is nothing to pause, resume or release.
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
