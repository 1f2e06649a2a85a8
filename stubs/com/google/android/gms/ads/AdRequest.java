// Stand-in for Google Mobile Ads' AdRequest: the request that goes with each load; the stand-in
// serves the same ads to every request.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
