// Stand-in for AppLovin's com.applovin.sdk.AppLovinAdService: loads ads by zone.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {

    /**
     * Never fails here, unlike the real network load.
     */
    public void loadNextAdForZoneId(final String zoneId, final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.adReceived(new AppLovinAd(zoneId));
            }
        });
    }
}
