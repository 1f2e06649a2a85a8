// Stand-in for TTAd's com.bytedance.sdk.openadsdk.TTFullScreenVideoAd: a loaded full-screen video.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdClose();

        void onAdVideoBarClick();

        void onSkippedVideo();

        void onVideoComplete();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener interactionListener) {
        listener = interactionListener;
    }

    // The video shows and plays to the end, then the user closes it.
    public void showFullScreenVideoAd(Activity activity) {
        // Nothing is displayed here, unlike the real SDK; only these three events fire, back to
        // back, so the skip and bar-click paths never run.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoComplete();
                    listener.onAdClose();
                }
            }
        });
    }
}
