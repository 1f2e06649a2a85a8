// Stand-in for Google Mobile Ads' NativeAd: a text-only native ad for an ad unit id (no images or
// icon); taps on its registered views reach the loader's AdListener.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.ResponseInfo;

import java.util.Collections;
import java.util.List;

public class NativeAd {
    private final String adUnitId;
    private final AdListener adListener;
    private final ResponseInfo responseInfo = new ResponseInfo();

    public NativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public String getHeadline() {
        return adUnitId;
    }

    public String getBody() {
        return "An ad for " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public List<Image> getImages() {
        return Collections.emptyList();
    }

    public Image getIcon() {
        return null;
    }

    void recordImpression() {
        adListener.onAdImpression();
    }

    void performClick() {
        adListener.onAdClicked();
        adListener.onAdOpened();
    }
}
