/*
 * At process start, stores the application in a static field, registers activity tracking, loads
 * the ad zone settings and passes each platform entry of each zone to ApplovinApp and
 * ChartBoostAdsManager. curApp returns null until onCreate has run, so static helpers that call it
 * only work after application start.
 */
package com.pdragon.common;

import android.app.Application;
import android.util.Log;

import com.jh.adapters.ApplovinApp;
import com.jh.adapters.ChartBoostAdsManager;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.sdk.DAUAdzManager;
import com.pdragon.common.utils.ActivityLifecycleCallbackUtils;

/**
 * The application: reads the ad settings and hands each configured platform to the SDKs that
 * start at application start.
 */
public class UserApp extends Application {
    private static final String TAG = "UserApp";
    private static UserApp curApp;

    public static UserApp curApp() {
        return curApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        curApp = this;
        ActivityLifecycleCallbackUtils.getInstance(this);
        // This must come before the loop, because getConfigs is empty until init has run.
        DAUAdzManager.getInstance().init(this);
        for (DAUAdzBaseConfig zone : DAUAdzManager.getInstance().getConfigs()) {
            // No duplicates are removed, so a platform listed under two zones reaches both
            // managers twice.
            for (DAUAdPlatDistribConfig plat : zone.adPlatDistribConfigs) {
                ApplovinApp.getInstance().initAppPlatID(this, plat);
                ChartBoostAdsManager.getInstance().initAppPlatID(this, plat);
            }
        }
    }

    public static void LogD(String msg) {
        LogD(TAG, msg);
    }

    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }
}
