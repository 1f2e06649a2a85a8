// Stand-in for AppLovin's com.applovin.sdk.AppLovinAdClickListener.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
