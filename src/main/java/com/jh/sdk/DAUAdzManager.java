/*
 * Loads the ad zone settings from a JSON asset with Gson and keeps each zone present in the file
 * in one shared list, tagged with its type name. Callers take the shared instance and call init
 * with a Context. Until then, getConfigs is empty and both lookups return null. After init, zones
 * can be found by numeric id or by type name, and each lookup returns the first match in the order
 * banner, interstitial, video, splash, native. An asset that cannot be read makes init throw an
 * IllegalStateException.
 */
package com.jh.sdk;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUVideoConfig;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad zones and their platforms, read once from the settings file in the app's assets.
 */
public class DAUAdzManager {
    public static final String CONFIG_FILE = "dau_adz_config.json";

    private static DAUAdzManager instance;
    /**
     * Holds zero to five zones, since a type missing from the JSON is skipped by add.
     */
    private final List<DAUAdzBaseConfig> configs = new ArrayList<>();

    private static class Zones {
        DAUBannerConfig banner;
        DAUInterstitialConfig interstitial;
        DAUVideoConfig video;
        // The splash ad is served by the interstitial machinery, the native ad by the banner's.
        DAUInterstitialConfig splash;
        /**
         * The JSON key is native, a Java keyword, so it is mapped onto the field nativeAd.
         */
        @SerializedName("native")
        DAUBannerConfig nativeAd;
    }

    public static synchronized DAUAdzManager getInstance() {
        if (instance == null) {
            instance = new DAUAdzManager();
        }
        return instance;
    }

    public void init(Context context) {
        Zones zones;
        try (Reader reader = new InputStreamReader(context.getAssets().open(CONFIG_FILE), StandardCharsets.UTF_8)) {
            zones = new Gson().fromJson(reader, Zones.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + CONFIG_FILE, e);
        }
        // Clearing first makes a second init replace the zones instead of adding duplicates.
        configs.clear();
        add("banner", zones.banner);
        add("interstitial", zones.interstitial);
        add("video", zones.video);
        add("splash", zones.splash);
        add("native", zones.nativeAd);
    }

    private void add(String type, DAUAdzBaseConfig config) {
        if (config != null) {
            // The type is written into the parsed object itself, overwriting any adzType the JSON
            // set, so getConfig(String) can match on it.
            config.adzType = type;
            configs.add(config);
        }
    }

    /**
     * Returns the list field itself, so a later init shows through and callers' changes alter the
     * manager's state.
     */
    public List<DAUAdzBaseConfig> getConfigs() {
        return configs;
    }

    /**
     * The zone with this id, or null.
     */
    public DAUAdzBaseConfig getConfig(int adzId) {
        for (DAUAdzBaseConfig config : configs) {
            if (config.adzId == adzId) {
                return config;
            }
        }
        return null;
    }

    /**
     * The zone of this type (banner, interstitial, video, splash, native), or null.
     */
    public DAUAdzBaseConfig getConfig(String adzType) {
        for (DAUAdzBaseConfig config : configs) {
            // Every listed config got its adzType from add, so equals is never called on a null
            // type.
            if (config.adzType.equals(adzType)) {
                return config;
            }
        }
        return null;
    }
}
