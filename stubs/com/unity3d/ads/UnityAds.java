// Stand-in for the Unity Ads SDK (com.unity3d.ads.UnityAds): start, load, readiness and show by placement.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    private static boolean initialized;
    // Placements loaded and not yet shown.
    private static final Set<String> ready = new HashSet<>();

    public enum UnityAdsError {
    }

    public enum FinishState {
    }

    public enum PlacementState {
    }

    public enum UnityAdsInitializationError {
    }

    public enum UnityAdsLoadError {
    }

    public enum UnityAdsShowError {
    }

    /**
     * Only COMPLETED exists here; Unity's enum also has SKIPPED.
     */
    public enum UnityAdsShowCompletionState {
        COMPLETED
    }

    public static boolean isSupported() {
        return true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Always completes and ignores the game id, while the real SDK can call
     * onInitializationFailed.
     */
    public static void initialize(Context context, String gameId, final IUnityAdsInitializationListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                listener.onInitializationComplete();
            }
        });
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                ready.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    // The ad starts, then the user watches it to the end and closes it.
    public static void show(Activity activity, final String placementId, final IUnityAdsShowListener listener) {
        // Plays even a placement that was never loaded, where Unity reports a show failure
        // instead.
        ready.remove(placementId);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsShowStart(placementId);
                listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
            }
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
