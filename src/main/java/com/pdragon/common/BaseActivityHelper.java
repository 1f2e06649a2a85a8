package com.pdragon.common;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Screen size and the online parameters. The online-parameter server can't be had, so the
 * parameters are the ones that ship with the app in assets/online_params.properties.
 */
public class BaseActivityHelper {
    private static final String ONLINE_PARAMS_FILE = "online_params.properties";

    public static int getScreenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The value of an online parameter, or "" for a key the file does not have.
     */
    public static String getOnlineConfigParams(String key) {
        Properties params = new Properties();
        try (InputStream in = UserApp.curApp().getAssets().open(ONLINE_PARAMS_FILE)) {
            params.load(in);
        } catch (IOException e) {
            UserApp.LogD("BaseActivityHelper", "getOnlineConfigParams can't read " + ONLINE_PARAMS_FILE + ": " + e);
        }
        return params.getProperty(key, "");
    }
}
