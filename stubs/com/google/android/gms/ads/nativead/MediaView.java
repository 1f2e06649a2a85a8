// Stand-in for Google Mobile Ads' MediaView: the place of a native ad's main image or video,
// which the stand-in's text-only ads leave empty.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
