/*
 * DAUAdsManagerAdmob calls these on the game; at a close, onVideoCompleted comes first, then
 * onVideoAdClosed.
 */
package com.jh.listenser;

/**
 * Events of a rewarded video manager.
 */
public interface DAUVideoListener {
    void onVideoAdLoaded();

    void onVideoAdFailedToLoad(String error);

    void onVideoStarted();

    void onVideoCompleted();

    void onVideoAdClosed();

    void onVideoAdClick();

    void onVideoRewarded(String reward);
}
