// Stand-in for Unity Ads' com.unity3d.services.banners.BannerView: a banner view (the placement id
// is not kept).
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    private IListener listener;
    private boolean loaded;

    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerClick(BannerView bannerAdView);

        void onBannerLeftApplication(BannerView bannerAdView);
    }

    public static class Listener implements IListener {
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerAdView) {
        }
    }

    /**
     * The size is ignored here, while Unity sizes the banner to it.
     */
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        // A tap on the loaded banner is a click.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded && listener != null) {
                    listener.onBannerClick(BannerView.this);
                }
            }
        });
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds with no content, while Unity fetches an ad and can call
     * onBannerFailedToLoad.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A destroyed banner answers no more.
                if (listener != null) {
                    loaded = true;
                    listener.onBannerLoaded(BannerView.this);
                }
            }
        });
    }

    /**
     * Only drops the listener, while Unity's destroy also releases the banner's ad.
     */
    public void destroy() {
        listener = null;
    }
}
