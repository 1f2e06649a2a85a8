// Stand-in for the Tapjoy SDK's entry point (com.tapjoy.Tapjoy): connect and placements.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Tapjoy {
    private static boolean connected;

    public static void connect(Context context, String sdkKey, final TJConnectListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                listener.onConnectSuccess();
            }
        });
    }

    public static boolean isConnected() {
        return connected;
    }

    // The activity that content shows over; nothing is drawn here.
    public static void setActivity(Activity activity) {
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(listener);
    }
}
