package com.jh.adapters;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.DAULogger;

/**
 * Process-wide TTAd state that the TTAd adapters share: the SDK start, the express flag that lets
 * banners load, the failure count that blocks requests and the first full-screen load.
 */
public class TTAdManagerHolder {
    // Failed loads after which TTAd requests are refused.
    private static final int MAX_FAIL_COUNT = 3;
    private static TTAdManagerHolder instance;
    private boolean sdkInit;
    private boolean loadExpressAd;
    private int failCount;
    private boolean firstLoadStarted;

    public static TTAdManagerHolder getInstance() {
        if (instance == null) {
            instance = new TTAdManagerHolder();
        }
        return instance;
    }

    /**
     * Starts the SDK with appId on the first call, then makes an ad loader.
     */
    public TTAdNative createAdNative(Context context, String appId) {
        if (!sdkInit) {
            TTAdSdk.init(context.getApplicationContext(), appId);
            sdkInit = true;
        }
        return TTAdSdk.createAdNative(context);
    }

    /**
     * With no full-screen TTAd platform in any zone, nothing would ever set the express flag, so
     * it is set here.
     */
    public void setOnlyBanner(Context context) {
        for (DAUAdzBaseConfig zone : DAUAdzManager.getInstance().getConfigs()) {
            for (DAUAdPlatDistribConfig plat : zone.adPlatDistribConfigs) {
                if (plat.platId == TTAdExpressFSVideoAdapter.ADPLAT_ID) {
                    return;
                }
            }
        }
        setLoadExpressAd(context);
    }

    public boolean getLoadExpressAd() {
        return loadExpressAd;
    }

    public void setLoadExpressAd(Context context) {
        log("setLoadExpressAd");
        loadExpressAd = true;
    }

    public boolean isFailRequest() {
        return failCount >= MAX_FAIL_COUNT;
    }

    public void setFailCount() {
        failCount++;
        log("failCount : " + failCount);
    }

    /**
     * The first listener registered starts the first load; later ones are told it has been.
     */
    public void setFirstLoadExpressAdListener(onFirstLoadExpressAdListener listener) {
        if (firstLoadStarted) {
            listener.onFinish();
        } else {
            firstLoadStarted = true;
            listener.firstLoad();
        }
    }

    private static void log(String msg) {
        DAULogger.LogDByDebug("TTAdManagerHolder " + msg);
    }

    public interface onFirstLoadExpressAdListener {
        void firstLoad();

        void onFinish();
    }
}
