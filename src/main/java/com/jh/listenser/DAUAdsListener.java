package com.jh.listenser;

/**
 * What a zone's controller reports to the game's ad front.
 */
public interface DAUAdsListener {
    void onReceiveAdSuccess();

    void onReceiveAdFailed(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();

    void onVideoRewarded(String reward);
}
