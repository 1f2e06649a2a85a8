// Stand-in for Tapjoy's com.tapjoy.TJPlacement: the content of one placement (its name is not
// kept).
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

public class TJPlacement {
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    // Content has arrived and has not been shown yet.
    private boolean ready;

    TJPlacement(TJPlacementListener listener) {
        this.listener = listener;
    }

    public void setMediationName(String name) {
    }

    public void setVideoListener(TJPlacementVideoListener listener) {
        videoListener = listener;
    }

    public void requestContent() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onRequestSuccess(TJPlacement.this);
                listener.onContentReady(TJPlacement.this);
            }
        });
    }

    public boolean isContentAvailable() {
        return ready;
    }

    public boolean isContentReady() {
        return ready;
    }

    // The content shows, its video plays to the end, then the user dismisses it.
    public void showContent() {
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onContentShow(TJPlacement.this);
                if (videoListener != null) {
                    videoListener.onVideoStart(TJPlacement.this);
                    videoListener.onVideoComplete(TJPlacement.this);
                }
                listener.onContentDismiss(TJPlacement.this);
            }
        });
    }
}
