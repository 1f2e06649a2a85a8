package com.jh.adapters;

import android.app.Application;

import com.jh.config.DAUAdPlatDistribConfig;

/**
 * A platform whose SDK may be set up at application start, once for each configured platform.
 */
public abstract class DAUAdsApp {
    public abstract void initAppPlatID(Application application, DAUAdPlatDistribConfig appPlatConfig);
}
