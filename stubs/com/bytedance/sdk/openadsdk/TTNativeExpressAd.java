// Stand-in for TTAd's com.bytedance.sdk.openadsdk.TTNativeExpressAd: an express ad that renders
// into its own view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class TTNativeExpressAd {
    private final Context context;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, float width, float height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener interactionListener) {
        listener = interactionListener;
    }

    // Renders the ad into a view at the accepted express size; a tap on the view is a click.
    public void render() {
        // Render always succeeds here with an empty FrameLayout and never calls onAdShow, while
        // the real SDK can report onRenderFail and reports onAdShow once the ad is seen.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                FrameLayout view = new FrameLayout(context);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClicked(v, 0);
                        }
                    }
                });
                listener.onRenderSuccess(view, width, height);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
