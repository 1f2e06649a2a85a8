// Stand-in for the Chartboost SDK's entry point (com.chartboost.sdk.Chartboost): start, and
// interstitials and rewarded videos cached and shown by location; events go to the delegate.
// Only a test's own call, failRewardedVideoShowsWith(error), makes shown rewarded videos fail with
// that error once displayed, until it is called with null.
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static ChartboostDelegate delegate;
    // Locations with an ad cached and not yet shown.
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> rewardedVideos = new HashSet<>();
    private static String rewardedVideoShowError;

    public interface StartListener {
        void onStarted();
    }

    public static void startWithAppId(Context context, String appId, String appSignature, final StartListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStarted();
            }
        });
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void cacheInterstitial(final String location) {
        post(new Runnable() {
            @Override
            public void run() {
                interstitials.add(location);
                delegate.didCacheInterstitial(location);
            }
        });
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    // The interstitial is displayed, then the user closes it.
    public static void showInterstitial(final String location) {
        interstitials.remove(location);
        post(new Runnable() {
            @Override
            public void run() {
                delegate.didDisplayInterstitial(location);
                delegate.didCloseInterstitial(location);
            }
        });
    }

    public static void cacheRewardedVideo(final String location) {
        post(new Runnable() {
            @Override
            public void run() {
                rewardedVideos.add(location);
                delegate.didCacheRewardedVideo(location);
            }
        });
    }

    public static void failRewardedVideoShowsWith(String error) {
        rewardedVideoShowError = error;
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    // The video is displayed and plays to the end, which earns its reward, then the user closes it.
    public static void showRewardedVideo(final String location) {
        rewardedVideos.remove(location);
        final String error = rewardedVideoShowError;
        post(new Runnable() {
            @Override
            public void run() {
                delegate.didDisplayRewardedVideo(location);
                if (error != null) {
                    delegate.didFailToLoadRewardedVideo(location, error);
                    return;
                }
                delegate.didCompleteRewardedVideo(location);
                delegate.didCloseRewardedVideo(location);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
