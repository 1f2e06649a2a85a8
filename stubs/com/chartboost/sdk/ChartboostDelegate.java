// Stand-in for Chartboost's com.chartboost.sdk.ChartboostDelegate: the SDK's ad events, by location.
package com.chartboost.sdk;

public interface ChartboostDelegate {
    void didCacheInterstitial(String location);

    /**
     * The real SDK passes a failure as an impression-error enum, not a string.
     */
    void didFailToLoadInterstitial(String location, String error);

    void didDisplayInterstitial(String location);

    void didClickInterstitial(String location);

    void didCloseInterstitial(String location);

    void didCacheRewardedVideo(String location);

    void didFailToLoadRewardedVideo(String location, String error);

    void didDisplayRewardedVideo(String location);

    void didClickRewardedVideo(String location);

    void didCloseRewardedVideo(String location);

    void didCompleteRewardedVideo(String location);
}
