package com.jh.config;

public class DAUInterstitialConfig extends DAUAdzBaseConfig {
    // 0 for an in-game interstitial, 1 for the home one
    public int homeinters;
}
