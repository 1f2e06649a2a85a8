/*
 * Drives one ad zone for the app. newAdapter picks an adapter class from the zone's adzType and
 * each platform's platId, requestAt starts it, and the adapter's answers come back through the
 * core-listener methods here, which mark it loaded, drop it on failure or request it again after a
 * close. Slot i of adapters and loaded belongs to the i-th platform, and indexOf lets callbacks
 * from adapters no longer in their slot be ignored. Interstitial and video zones request every
 * platform at once, and the zone's DAUAdsListener hears a success for each one that loads.
 */
package com.jh.controllers;

import android.app.Activity;
import android.view.ViewGroup;

import com.jh.adapters.AdmobBannerAdapter;
import com.jh.adapters.AdmobInterstitialAdapter;
import com.jh.adapters.AdmobNativeInterstitialAdapter;
import com.jh.adapters.AdmobVideoAdapter;
import com.jh.adapters.ApplovinBannerAdapter;
import com.jh.adapters.ApplovinInterstitialAdapter;
import com.jh.adapters.ApplovinVideoAdapter;
import com.jh.adapters.ChartBoostInterstitialAdapter;
import com.jh.adapters.ChartBoostVideoAdapter;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUInterstitialAdapter;
import com.jh.adapters.DAUVideoAdapter;
import com.jh.adapters.TTAdExpressBannerAdapter;
import com.jh.adapters.TTAdExpressFSVideoAdapter;
import com.jh.adapters.TTAdVideoAdapter;
import com.jh.adapters.TapjoyVideoAdapter;
import com.jh.adapters.TapjoyVideoInterstitialAdapter;
import com.jh.adapters.UnityBannerAdapter;
import com.jh.adapters.UnityInterstitialAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUAdsListener;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.DAULogger;

/**
 * One ad zone: makes an adapter for each of its platforms, requests them, keeps those that load
 * and shows the first loaded in the settings file's order. Banners show themselves once loaded,
 * so a banner zone requests one platform at a time and falls to the next on a failure.
 */
public class DAUAdsController implements DAUBannerCoreListener, DAUInterstitialCoreListener, DAUVideoCoreListener {
    private final Activity activity;
    private final DAUAdzBaseConfig zone;
    private final ViewGroup rootView;
    private final DAUAdsListener listener;
    /**
     * Taken from the config class, while newAdapter switches on adzType; a "banner" or "native"
     * zone must be a DAUBannerConfig, and an "interstitial" or "splash" zone a
     * DAUInterstitialConfig, or the casts there throw.
     */
    private final boolean isBanner;
    // The adapter requested or loaded for each platform, in the file's order; null when none.
    private final DAUAdsAdapter[] adapters;
    /**
     * loaded[i] becomes true only when slot i's adapter reports success; a null slot never counts,
     * since isReady of null is false.
     */
    private final boolean[] loaded;
    /**
     * Set by onShowAd and cleared on close or destroy; only this adapter gets pause and resume.
     */
    private DAUAdsAdapter showing;

    public DAUAdsController(Activity activity, DAUAdzBaseConfig zone, ViewGroup rootView, DAUAdsListener listener) {
        this.activity = activity;
        this.zone = zone;
        this.rootView = rootView;
        this.listener = listener;
        this.isBanner = zone instanceof DAUBannerConfig;
        this.adapters = new DAUAdsAdapter[zone.adPlatDistribConfigs.size()];
        this.loaded = new boolean[adapters.length];
    }

    public void request() {
        if (isBanner) {
            requestBannerFrom(0);
            return;
        }
        // Only empty slots are requested, so calling again leaves pending and loaded adapters
        // alone.
        for (int i = 0; i < adapters.length; i++) {
            if (adapters[i] == null) {
                requestAt(i);
            }
        }
        // Reports failure here only when no request started; otherwise onReceiveAdFailed reports
        // it when the last adapter fails.
        if (!hasAdapter()) {
            listener.onReceiveAdFailed("no platform could be requested");
        }
    }

    public boolean isLoaded() {
        for (int i = 0; i < adapters.length; i++) {
            // Needs both the controller's flag and the adapter's own check, since an adapter may
            // answer not loaded after its success callback.
            if (loaded[i] && isReady(adapters[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the first loaded ad in the file's order; false when none is ready.
     */
    public boolean show() {
        for (int i = 0; i < adapters.length; i++) {
            if (loaded[i] && isReady(adapters[i])) {
                log("show platId " + adapters[i].adPlatConfig.platId);
                // A slot that passed isReady holds an interstitial or a video adapter, so the cast
                // in the else branch holds.
                if (adapters[i] instanceof DAUInterstitialAdapter) {
                    ((DAUInterstitialAdapter) adapters[i]).startShowAd();
                } else {
                    ((DAUVideoAdapter) adapters[i]).startShowAd();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the zone's ads down and tells the listener.
     */
    public void close() {
        // onDestroy empties every slot first, so later callbacks from those adapters find no slot
        // and are ignored.
        onDestroy();
        listener.onCloseAd();
    }

    public void onPause() {
        if (showing != null) {
            showing.onPause();
        }
    }

    public void onResume() {
        if (showing != null) {
            showing.onResume();
        }
    }

    public void onDestroy() {
        for (int i = 0; i < adapters.length; i++) {
            if (adapters[i] != null) {
                // finish() cancels the adapter's timeout and clears its cache before the slot is
                // emptied.
                adapters[i].finish();
                adapters[i] = null;
                loaded[i] = false;
            }
        }
        showing = null;
        if (rootView != null) {
            rootView.removeAllViews();
        }
    }

    /**
     * With three platforms where the first has no adapter and the second's request cannot start,
     * requestBannerFrom(0) stops at the third; if that one later fails, onReceiveAdFailed calls
     * requestBannerFrom(3), which finds none and reports failure.
     */
    private void requestBannerFrom(int start) {
        for (int i = start; i < adapters.length; i++) {
            if (requestAt(i)) {
                return;
            }
        }
        listener.onReceiveAdFailed("no banner loaded");
    }

    private boolean requestAt(int i) {
        DAUAdsAdapter adapter = newAdapter(zone.adPlatDistribConfigs.get(i));
        if (adapter == null) {
            return false;
        }
        // The slot is filled before handle(), so a callback fired inside handle already finds the
        // adapter through indexOf.
        adapters[i] = adapter;
        loaded[i] = false;
        if (adapter.handle()) {
            return true;
        }
        // handle() has already marked this request done, so no timeout follows; the slot is
        // emptied and the platform skipped.
        log("platId " + adapter.adPlatConfig.platId + " could not start its request");
        adapters[i] = null;
        return false;
    }

    /**
     * Returns null for a platId that the zone's type has no adapter for, or for an unknown
     * adzType; requestAt then skips the platform.
     */
    private DAUAdsAdapter newAdapter(DAUAdPlatDistribConfig plat) {
        switch (zone.adzType) {
            case "banner":
            case "native":
                DAUBannerConfig banner = (DAUBannerConfig) zone;
                switch (plat.platId) {
                    case AdmobBannerAdapter.ADPLAT_ID:
                        return new AdmobBannerAdapter(rootView, activity, banner, plat, this);
                    case ApplovinBannerAdapter.ADPLAT_ID:
                    case ApplovinBannerAdapter.ADPLAT_ID2:
                    case ApplovinBannerAdapter.ADPLAT_ID3:
                        return new ApplovinBannerAdapter(rootView, activity, banner, plat, this);
                    case UnityBannerAdapter.ADPLAT_ID:
                        return new UnityBannerAdapter(rootView, activity, banner, plat, this);
                    case TTAdExpressBannerAdapter.ADPLAT_ID:
                        return new TTAdExpressBannerAdapter(rootView, activity, banner, plat, this);
                }
                break;
            case "interstitial":
            case "splash":
                // Splash zones share the interstitial adapters and config.
                DAUInterstitialConfig inters = (DAUInterstitialConfig) zone;
                switch (plat.platId) {
                    case AdmobInterstitialAdapter.ADPLAT_ID:
                        return new AdmobInterstitialAdapter(activity, inters, plat, this);
                    case AdmobNativeInterstitialAdapter.ADPLAT_ID:
                        return new AdmobNativeInterstitialAdapter(activity, inters, plat, this);
                    case ApplovinInterstitialAdapter.ADPLAT_ID:
                    case ApplovinInterstitialAdapter.ADPLAT_ID2:
                    case ApplovinInterstitialAdapter.ADPLAT_ID3:
                        return new ApplovinInterstitialAdapter(activity, inters, plat, this);
                    case UnityInterstitialAdapter.ADPLAT_ID:
                        return new UnityInterstitialAdapter(activity, inters, plat, this);
                    case TapjoyVideoInterstitialAdapter.ADPLAT_ID:
                        return new TapjoyVideoInterstitialAdapter(activity, inters, plat, this);
                    case ChartBoostInterstitialAdapter.ADPLAT_ID:
                        return new ChartBoostInterstitialAdapter(activity, inters, plat, this);
                    case TTAdExpressFSVideoAdapter.ADPLAT_ID:
                        return new TTAdExpressFSVideoAdapter(activity, inters, plat, this);
                }
                break;
            case "video":
                DAUVideoConfig video = (DAUVideoConfig) zone;
                switch (plat.platId) {
                    case AdmobVideoAdapter.ADPLAT_ID:
                        return new AdmobVideoAdapter(activity, video, plat, this);
                    case ApplovinVideoAdapter.ADPLAT_ID:
                    case ApplovinVideoAdapter.ADPLAT_ID2:
                    case ApplovinVideoAdapter.ADPLAT_ID3:
                        return new ApplovinVideoAdapter(activity, video, plat, this);
                    case TapjoyVideoAdapter.ADPLAT_ID:
                        return new TapjoyVideoAdapter(activity, video, plat, this);
                    case ChartBoostVideoAdapter.ADPLAT_ID:
                        return new ChartBoostVideoAdapter(activity, video, plat, this);
                    case TTAdVideoAdapter.ADPLAT_ID:
                    case TTAdVideoAdapter.ADPLAT_ID2:
                    case TTAdVideoAdapter.ADPLAT_ID3:
                        return new TTAdVideoAdapter(activity, video, plat, this);
                }
                break;
        }
        log("no " + zone.adzType + " adapter for platId " + plat.platId);
        return null;
    }

    /**
     * False for null and for banner adapters, which have no isLoaded, so show() never picks a
     * banner.
     */
    private static boolean isReady(DAUAdsAdapter adapter) {
        if (adapter instanceof DAUInterstitialAdapter) {
            return ((DAUInterstitialAdapter) adapter).isLoaded();
        }
        return adapter instanceof DAUVideoAdapter && ((DAUVideoAdapter) adapter).isLoaded();
    }

    private boolean hasAdapter() {
        for (DAUAdsAdapter adapter : adapters) {
            if (adapter != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares by identity; -1 means the adapter has been replaced, failed or destroyed, and the
     * callbacks then do nothing.
     */
    private int indexOf(DAUAdsAdapter adapter) {
        for (int i = 0; i < adapters.length; i++) {
            if (adapters[i] == adapter) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onReceiveAdSuccess(DAUAdsAdapter adapter) {
        int i = indexOf(adapter);
        if (i < 0) {
            return;
        }
        log("loaded platId " + adapter.adPlatConfig.platId);
        // Several successes per request() can reach the listener, one for each platform that
        // loads.
        loaded[i] = true;
        listener.onReceiveAdSuccess();
    }

    @Override
    public void onReceiveAdFailed(DAUAdsAdapter adapter, String error) {
        int i = indexOf(adapter);
        if (i < 0) {
            return;
        }
        log("failed platId " + adapter.adPlatConfig.platId + ": " + error);
        // Emptying the slot before finish() means anything the adapter reports during finish is
        // ignored.
        adapters[i] = null;
        adapter.finish();
        if (isBanner) {
            // A banner falls through to the platforms after this one, not back to the first.
            requestBannerFrom(i + 1);
        } else if (!hasAdapter()) {
            // Failure reaches the listener only when no other slot holds an adapter still pending
            // or loaded.
            listener.onReceiveAdFailed(error);
        }
    }

    @Override
    public void onShowAd(DAUAdsAdapter adapter) {
        if (indexOf(adapter) < 0) {
            return;
        }
        // Remembered so pause and resume reach the ad on screen.
        showing = adapter;
        listener.onShowAd();
    }

    @Override
    public void onClickAd(DAUAdsAdapter adapter) {
        if (indexOf(adapter) >= 0) {
            listener.onClickAd();
        }
    }

    /**
     * A closed interstitial or video is requested again for its next show.
     */
    @Override
    public void onCloseAd(DAUAdsAdapter adapter) {
        int i = indexOf(adapter);
        if (i < 0) {
            return;
        }
        listener.onCloseAd();
        // The listener may have taken the zone down.
        if (isBanner || adapters[i] != adapter) {
            return;
        }
        // The same adapter is requested again with a fresh timeout; if it cannot start, it is
        // finished and its slot left empty, and the listener is not told.
        showing = null;
        loaded[i] = false;
        if (!adapter.handle()) {
            adapters[i] = null;
            adapter.finish();
        }
    }

    @Override
    public void onShowAdError(DAUAdsAdapter adapter, int code, String msg) {
        log("show failed platId " + adapter.adPlatConfig.platId + ": " + code + " " + msg);
        // A failed show is handled as a close: the listener hears a close and the adapter is
        // requested again.
        onCloseAd(adapter);
    }

    @Override
    public void onVideoStarted(DAUAdsAdapter adapter) {
        // A video start counts as a show, so showing is set for pause and resume.
        onShowAd(adapter);
    }

    /**
     * Completion is not passed on; the reward reaches the listener through onVideoRewarded.
     */
    @Override
    public void onVideoCompleted(DAUAdsAdapter adapter) {
    }

    @Override
    public void onVideoRewarded(DAUAdsAdapter adapter, String reward) {
        if (indexOf(adapter) >= 0) {
            listener.onVideoRewarded(reward);
        }
    }

    private void log(String msg) {
        DAULogger.LogDByDebug("DAUAdsController " + zone.adzType + " " + msg);
    }
}
