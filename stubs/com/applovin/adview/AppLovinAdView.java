// Stand-in for AppLovin's com.applovin.adview.AppLovinAdView: the banner view of one zone.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends FrameLayout {
    private final String zoneId;
    private AppLovinAdClickListener clickListener;
    private AppLovinAdLoadListener loadListener;
    // The ad on show, once one has loaded.
    private AppLovinAd ad;

    public AppLovinAdView(AppLovinAdSize size, String zoneId, Context context) {
        super(context);
        this.zoneId = zoneId;
        // A tap on the shown ad is a click.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad != null && clickListener != null) {
                    clickListener.adClicked(ad);
                }
            }
        });
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    public void loadNextAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A destroyed view answers no more.
                if (loadListener != null) {
                    ad = new AppLovinAd(zoneId);
                    loadListener.adReceived(ad);
                }
            }
        });
    }

    // Nothing refreshes in the background, so there is nothing to pause or resume.
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        clickListener = null;
        loadListener = null;
    }
}
