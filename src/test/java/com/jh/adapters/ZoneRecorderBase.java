/*
 * Shared scaffolding for the adapter and controller tests. Each test gets a new AppActivity, and
 * the class provides a zone builder, a request helper that wires a zone to DAUAdsController, a
 * looper clock and a reflective reset for process-wide helpers. Recorder turns the callbacks a
 * zone delivers into a space-separated string that the tests compare whole.
 */
package com.jh.adapters;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.controllers.DAUAdsController;
import com.jh.listenser.DAUAdsListener;

import java.time.Duration;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * Runs one-platform zones through the controller and records what reaches the game's side.
 */
public abstract class ZoneRecorderBase {
    protected AppActivity activity;

    /**
     * Each callback appends one word and a space, dropping arguments such as error text or reward
     * name; toString trims the last space, so assertions read like "loaded show close".
     */
    public static class Recorder implements DAUAdsListener {
        final StringBuilder events = new StringBuilder();
        public void onReceiveAdSuccess() { events.append("loaded "); }
        public void onReceiveAdFailed(String error) { events.append("failed "); }
        public void onShowAd() { events.append("show "); }
        public void onClickAd() { events.append("click "); }
        public void onCloseAd() { events.append("close "); }
        public void onVideoRewarded(String reward) { events.append("reward "); }
        public String toString() { return events.toString().trim(); }
    }

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    // plats: platId, adIdVals, platId, adIdVals, ...
    protected static <T extends DAUAdzBaseConfig> T zone(T zone, String type, Object... plats) {
        zone.adzType = type;
        zone.adzCode = type.toUpperCase();
        zone.reqOutTime = 30;
        for (int i = 0; i < plats.length; i += 2) {
            DAUAdPlatDistribConfig plat = new DAUAdPlatDistribConfig();
            plat.platId = (Integer) plats[i];
            plat.adIdVals = (String) plats[i + 1];
            zone.adPlatDistribConfigs.add(plat);
        }
        return zone;
    }

    /**
     * Builds a one-platform zone and starts its request at once; the returned controller lets a
     * test show or query it later.
     */
    DAUAdsController request(DAUAdzBaseConfig zone, String type, int platId, String ids, ViewGroup rootView, Recorder recorder) {
        DAUAdsController controller = new DAUAdsController(activity, zone(zone, type, platId, ids), rootView, recorder);
        controller.request();
        return controller;
    }

    protected static void run(int seconds) {
        // idleFor advances the paused main looper's clock by this many seconds and runs everything
        // that falls due; 0 runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    // The platform helpers are process-wide and outlive a test; this starts one afresh.
    static void resetInstance(Class<?> helper) throws Exception {
        // Only a class with a static field named instance can be reset this way; setting it to
        // null drops the kept object.
        java.lang.reflect.Field field = helper.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }
}
