// Stand-in for the TTAd (Pangle) SDK's entry point (com.bytedance.sdk.openadsdk.TTAdSdk): start
// with the app id, and the ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static String appId;

    public static void init(Context context, String sdkAppId) {
        appId = sdkAppId;
    }

    public static TTAdNative createAdNative(Context context) {
        if (appId == null) {
            throw new IllegalStateException("TTAdSdk.init must come first");
        }
        return new TTAdNative(context);
    }
}
