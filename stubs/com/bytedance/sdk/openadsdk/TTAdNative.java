// Stand-in for TTAd's com.bytedance.sdk.openadsdk.TTAdNative: loads ads and answers on the main
// looper. Only a test's own call, failVideoLoadsWith(code), makes the video loads fail with that
// error code, until it is called with null.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private static Integer videoLoadErrorCode;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public static void failVideoLoadsWith(Integer code) {
        videoLoadErrorCode = code;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    /**
     * In this stub a banner load never fails and always yields adCount ads, whereas the real SDK
     * can answer onError, for example when no ad fills.
     */
    public void loadBannerExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.adCount; i++) {
                    ads.add(new TTNativeExpressAd(context, slot.expressWidth, slot.expressHeight));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    // A load without a listener has no one to answer.
    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                // Video loads here fail only when a test has set an error code; otherwise load and
                // cache are reported back to back, with nothing downloaded.
                if (listener != null && videoLoadErrorCode != null) {
                    listener.onError(videoLoadErrorCode, "load failed");
                } else if (listener != null) {
                    listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                    listener.onFullScreenVideoCached();
                }
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && videoLoadErrorCode != null) {
                    listener.onError(videoLoadErrorCode, "load failed");
                } else if (listener != null) {
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                    listener.onRewardVideoCached();
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
