// Stand-in for Google Mobile Ads' AdSize: an anchored adaptive banner is 15% of the screen height
// high, kept between 50 and 90 dp (the width asked for is not kept).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        float density = context.getResources().getDisplayMetrics().density;
        int screenHeightDp = (int) (context.getResources().getDisplayMetrics().heightPixels / density);
        return new AdSize(Math.max(50, Math.min(90, screenHeightDp * 15 / 100)));
    }

    public int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
