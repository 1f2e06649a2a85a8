/*
 * Connects the game's ad calls to DbtAdSdkManager. initAds registers one listener per requested
 * zone (splash, banner, interstitial, video, native), and each listener turns zone events into
 * VALDARIXPlug callbacks carrying a small JSON payload. The show and hide methods pass the same
 * zone names back to the manager, so they must match the names used in initAds. The single
 * instance from getInstance holds the interstitial pacing state and the splash flag that the
 * splash listener reads and sets.
 */
package com.valdarix.plug.js;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.jh.listenser.DAUAdsListener;
import com.pdragon.common.UserApp;
import com.valdarix.ad.manager.DbtAdSdkManager;

import java.util.HashMap;

/**
 * The plug's ad front: enables the zones that the game asked for and turns their events into
 * VALDARIXPlug's JS callbacks.
 */
public class VALDARIXAds {
    private static final String TAG = "VALDARIXAds";
    private static VALDARIXAds instance;
    // Least time between two shown interstitials, in milliseconds.
    private long timeInterval = 0;
    /**
     * Elapsed real time of the last interstitial the manager reported as shown; 0 means none yet,
     * which lets the first show skip the interval check.
     */
    private long lastIntersShowTime = 0;
    /**
     * Read and set by the splash listener, so a splash that loads again later is not shown.
     */
    private boolean splashShown = false;

    public static synchronized VALDARIXAds getInstance() {
        if (instance == null) {
            instance = new VALDARIXAds();
        }
        return instance;
    }

    public void initAds(Activity activity, boolean isUseSplash, boolean isUseBanner, boolean isUseInterstitial,
                        boolean isUseRewardVideo, boolean isUseNativeAd) {
        DbtAdSdkManager manager = DbtAdSdkManager.getInstance();
        if (isUseSplash) {
            manager.initZone(activity, "splash", new ZoneListener() {
                @Override
                public void onReceiveAdSuccess() {
                    // The splash ad is shown once, as soon as it loads.
                    if (!splashShown && DbtAdSdkManager.getInstance().show("splash")) {
                        // Set only when show returns true, so a refused show lets the next
                        // successful load try again.
                        splashShown = true;
                    }
                }

                @Override
                public void onShowAd() {
                    // json(0) gives {"code":0}.
                    VALDARIXPlug.onSplashShowCallback(json(0));
                }

                @Override
                public void onClickAd() {
                    VALDARIXPlug.onSplashClickCallback(json(0));
                }

                @Override
                public void onCloseAd() {
                    VALDARIXPlug.onSplashCloseCallback(json(0));
                    // The game hears of the close before the splash zone is closed.
                    DbtAdSdkManager.getInstance().closeZone("splash");
                }
            });
        }
        if (isUseBanner) {
            manager.initZone(activity, "banner", new ZoneListener() {
                @Override
                public void onShowAd() {
                    VALDARIXPlug.onBannerShowCallback(json(0));
                }

                @Override
                public void onClickAd() {
                    VALDARIXPlug.onBannerClickCallback(json(0));
                }

                @Override
                public void onCloseAd() {
                    VALDARIXPlug.onBannerCloseCallback(json(0));
                }
            });
        }
        if (isUseInterstitial) {
            manager.initZone(activity, "interstitial", new ZoneListener() {
                @Override
                public void onShowAd() {
                    VALDARIXPlug.onInterstitialShowCallback(json(0));
                }

                @Override
                public void onClickAd() {
                    VALDARIXPlug.onInterstitialClickCallback(json(0));
                }

                @Override
                public void onCloseAd() {
                    VALDARIXPlug.onInterstitialCloseCallback(json(0));
                }
            });
        }
        if (isUseRewardVideo) {
            manager.initZone(activity, "video", new ZoneListener() {
                @Override
                public void onVideoRewarded(String reward) {
                    // The reward text is not passed on; the game gets {"code":0}.
                    VALDARIXPlug.onVideoRewardedCallback(json(0));
                }
            });
        }
        if (isUseNativeAd) {
            manager.initZone(activity, "native", new ZoneListener() {
                @Override
                public void onReceiveAdSuccess() {
                    VALDARIXPlug.onReceiveNativeAdSuccessCallback(json(0));
                }

                @Override
                public void onReceiveAdFailed(String error) {
                    // The failure payload has keys code (1) and msg; being a HashMap, its JSON key
                    // order is not fixed.
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("code", 1);
                    param.put("msg", error);
                    VALDARIXPlug.onReceiveNativeAdFailedCallback(new Gson().toJson(param));
                }

                @Override
                public void onShowAd() {
                    // One show event gives the game two callbacks, show and then visible.
                    VALDARIXPlug.onShowNativeAdCallback(json(0));
                    VALDARIXPlug.onNativeAdVisibleCallback(json(0));
                }

                @Override
                public void onClickAd() {
                    VALDARIXPlug.onClickNativeAdCallback(json(0));
                }

                @Override
                public void onCloseAd() {
                    VALDARIXPlug.onNativeAdCloseCallback(json(0));
                }
            });
        }
    }

    public void showBanner(int position) {
        DbtAdSdkManager.getInstance().showInContainer("banner", position);
    }

    public void hideBanner() {
        DbtAdSdkManager.getInstance().hideInContainer("banner");
    }

    public boolean isInterstitialReady(String location) {
        UserApp.LogD(TAG, "isInterstitialReady " + location);
        // The location is only logged; readiness is the whole interstitial zone's isLoaded.
        return DbtAdSdkManager.getInstance().isLoaded("interstitial");
    }

    /**
     * Shows a loaded interstitial unless the last one was shown less than the interval ago.
     */
    public void showInters(String location) {
        long now = SystemClock.elapsedRealtime();
        // With a 30 s interval (30000 ms) and the last show at 100000 ms, a call at 120000 is
        // skipped (20000 < 30000) and one at 130000 goes on. An interval of 0 never blocks.
        if (lastIntersShowTime > 0 && now - lastIntersShowTime < timeInterval) {
            UserApp.LogD(TAG, "showInters " + location + " within the interval");
            return;
        }
        if (DbtAdSdkManager.getInstance().show("interstitial")) {
            // The time is stored only when show returns true, so a refused show starts no
            // interval.
            lastIntersShowTime = now;
        }
    }

    public void setTimeInterval(int seconds) {
        // Multiplying by 1000L is done in long, so a large count of seconds can't overflow int; a
        // negative count gives an interval that never blocks.
        timeInterval = seconds * 1000L;
    }

    public void showNativeAd(int position) {
        DbtAdSdkManager.getInstance().showInContainer("native", position);
    }

    public void removeNativeAd() {
        DbtAdSdkManager.getInstance().hideInContainer("native");
    }

    public void playVideoAds() {
        DbtAdSdkManager.getInstance().show("video");
    }

    public void onDestory() {
        DbtAdSdkManager.getInstance().onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UserApp.LogD(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    /**
     * json(1) gives {"code":1}.
     */
    public static String json(int code) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("code", code);
        return new Gson().toJson(param);
    }

    /**
     * Zone events that the game has no callback for are let go.
     */
    private static class ZoneListener implements DAUAdsListener {
        @Override
        public void onReceiveAdSuccess() {
        }

        @Override
        public void onReceiveAdFailed(String error) {
        }

        @Override
        public void onShowAd() {
        }

        @Override
        public void onClickAd() {
        }

        @Override
        public void onCloseAd() {
        }

        @Override
        public void onVideoRewarded(String reward) {
        }
    }
}
