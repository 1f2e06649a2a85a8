package com.jh.listenser;

import com.jh.adapters.DAUAdsAdapter;

/**
 * What an adapter reports to the zone's controller.
 */
public interface DAUCoreListener {
    void onReceiveAdSuccess(DAUAdsAdapter adapter);

    void onReceiveAdFailed(DAUAdsAdapter adapter, String error);

    void onShowAd(DAUAdsAdapter adapter);

    void onClickAd(DAUAdsAdapter adapter);

    void onCloseAd(DAUAdsAdapter adapter);
}
