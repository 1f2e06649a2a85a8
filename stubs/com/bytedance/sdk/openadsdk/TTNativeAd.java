// Stand-in for TTAd's com.bytedance.sdk.openadsdk.TTNativeAd: only named by the code.
package com.bytedance.sdk.openadsdk;

public interface TTNativeAd {
}
