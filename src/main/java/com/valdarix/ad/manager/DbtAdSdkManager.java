package com.valdarix.ad.manager;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jh.config.DAUAdzBaseConfig;
import com.jh.controllers.DAUAdsController;
import com.jh.listenser.DAUAdsListener;
import com.jh.sdk.DAUAdzManager;
import com.pdragon.common.UserApp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds one controller for each ad zone that the game enabled. Banner and native zones show in a
 * container of their own at the top or bottom of the game activity.
 */
public class DbtAdSdkManager {
    private static final String TAG = "DbtAdSdkManager";
    public static final int POSITION_BOTTOM = 0;
    public static final int POSITION_TOP = 1;

    private static DbtAdSdkManager instance;
    private final Map<String, DAUAdsListener> enabled = new LinkedHashMap<>();
    private final Map<String, DAUAdsController> controllers = new LinkedHashMap<>();
    private final Map<String, RelativeLayout> containers = new LinkedHashMap<>();
    private Activity activity;

    public static synchronized DbtAdSdkManager getInstance() {
        if (instance == null) {
            instance = new DbtAdSdkManager();
        }
        return instance;
    }

    /**
     * Enables a zone (banner, interstitial, video, splash, native) with the listener for its events.
     */
    public void initZone(Activity activity, String adzType, DAUAdsListener listener) {
        this.activity = activity;
        enabled.put(adzType, listener);
    }

    /**
     * Requests the enabled zones that are shown on demand; banner and native zones are requested
     * when shown, since their ads show as soon as they load.
     */
    public void startRquestAds(Activity activity) {
        this.activity = activity;
        for (String adzType : enabled.keySet()) {
            if (!isShownInContainer(adzType)) {
                DAUAdsController controller = getController(adzType);
                if (controller != null) {
                    controller.request();
                }
            }
        }
    }

    public boolean isLoaded(String adzType) {
        DAUAdsController controller = controllers.get(adzType);
        return controller != null && controller.isLoaded();
    }

    public boolean show(String adzType) {
        DAUAdsController controller = controllers.get(adzType);
        return controller != null && controller.show();
    }

    /**
     * Shows a banner or native zone at the position (POSITION_BOTTOM or POSITION_TOP); a zone
     * already shown only moves.
     */
    public void showInContainer(String adzType, int position) {
        boolean shown = containers.containsKey(adzType);
        DAUAdsController controller = getController(adzType);
        if (controller == null) {
            return;
        }
        RelativeLayout container = containers.get(adzType);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        params.gravity = (position == POSITION_TOP ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(params);
        container.setVisibility(View.VISIBLE);
        if (!shown) {
            controller.request();
        }
    }

    public void hideInContainer(String adzType) {
        DAUAdsController controller = controllers.remove(adzType);
        RelativeLayout container = containers.remove(adzType);
        if (controller != null) {
            controller.close();
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    /**
     * Takes a zone down for good, such as the splash zone once its ad has been shown.
     */
    public void closeZone(String adzType) {
        DAUAdsController controller = controllers.remove(adzType);
        enabled.remove(adzType);
        if (controller != null) {
            controller.onDestroy();
        }
    }

    public void onPause() {
        for (DAUAdsController controller : controllers.values()) {
            controller.onPause();
        }
    }

    public void onResume() {
        for (DAUAdsController controller : controllers.values()) {
            controller.onResume();
        }
    }

    public void onDestroy() {
        for (String adzType : containers.keySet().toArray(new String[0])) {
            hideInContainer(adzType);
        }
        for (DAUAdsController controller : controllers.values()) {
            controller.onDestroy();
        }
        controllers.clear();
    }

    private static boolean isShownInContainer(String adzType) {
        return adzType.equals("banner") || adzType.equals("native");
    }

    private DAUAdsController getController(String adzType) {
        DAUAdsController controller = controllers.get(adzType);
        DAUAdzBaseConfig zone = DAUAdzManager.getInstance().getConfig(adzType);
        if (controller != null || !enabled.containsKey(adzType) || zone == null || activity == null) {
            return controller;
        }
        RelativeLayout container = null;
        if (isShownInContainer(adzType)) {
            container = new RelativeLayout(activity);
            activity.addContentView(container, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            containers.put(adzType, container);
        }
        UserApp.LogD(TAG, "controller for " + adzType);
        controller = new DAUAdsController(activity, zone, container, enabled.get(adzType));
        controllers.put(adzType, controller);
        return controller;
    }
}
