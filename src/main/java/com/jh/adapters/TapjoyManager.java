package com.jh.adapters;

import android.content.Context;

import com.jh.utils.DAULogger;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide Tapjoy state that the video and video interstitial adapters share.
 */
public class TapjoyManager {
    private static TapjoyManager instance;
    private boolean init;
    private boolean isConnecting;
    // Callers waiting for the connect that is running.
    private final List<TJConnectListener> listenerList = new ArrayList<>();

    public static TapjoyManager getInstance() {
        if (instance == null) {
            instance = new TapjoyManager();
        }
        return instance;
    }

    public boolean isInit() {
        return init;
    }

    /**
     * Connects the SDK once; callers that arrive while the connect runs are told when it ends.
     */
    public void initSDK(Context context, String appId, TJConnectListener listener) {
        listenerList.add(listener);
        if (isConnecting) {
            return;
        }
        isConnecting = true;
        Tapjoy.connect(context, appId, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                log("初始化成功");
                init = true;
                for (TJConnectListener waiting : done()) {
                    waiting.onConnectSuccess();
                }
            }

            @Override
            public void onConnectFailure() {
                log("初始化失败");
                for (TJConnectListener waiting : done()) {
                    waiting.onConnectFailure();
                }
            }
        });
    }

    private List<TJConnectListener> done() {
        isConnecting = false;
        List<TJConnectListener> waiting = new ArrayList<>(listenerList);
        listenerList.clear();
        return waiting;
    }

    /**
     * Told by the adapters when a placement request ends; it is only logged.
     */
    public void setCanRequestVideo(boolean canRequestVideo) {
        log("canRequestVideo : " + canRequestVideo);
    }

    private static void log(String msg) {
        DAULogger.LogDByDebug("TapjoyManager " + msg);
    }
}
