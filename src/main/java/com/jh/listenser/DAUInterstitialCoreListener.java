/*
 * Interstitial controller callbacks; adds a failed show with its code and message.
 */
package com.jh.listenser;

import com.jh.adapters.DAUAdsAdapter;

public interface DAUInterstitialCoreListener extends DAUCoreListener {
    void onShowAdError(DAUAdsAdapter adapter, int code, String msg);
}
