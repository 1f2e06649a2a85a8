// Stand-in for AppLovin's com.applovin.sdk.AppLovinAd: a loaded ad, which knows its zone.
package com.applovin.sdk;

public class AppLovinAd {
    private final String zoneId;

    public AppLovinAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneId() {
        return zoneId;
    }
}
