// Stand-in for Google Mobile Ads' ResponseInfo: which mediation adapter served an ad. The
// stand-in serves only its own network's ads, so it names that network's own adapter.
package com.google.android.gms.ads;

public class ResponseInfo {
    public String getMediationAdapterClassName() {
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }
}
