/*
 * Each paid order is stored as JSON under its orderId and the result goes to VALDARIXPlug;
 * notifyProductResult deletes a stored order, and getFailedOrders lists every order still stored.
 * The expected order of calls is buyProduct, then notifyProductResult once the game has delivered
 * the product.
 */
package com.valdarix.plug.js;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pdragon.common.UserApp;
import com.store.billing.StoreBilling;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 支付: buys through the store and keeps each paid order until the game confirms it with
 * notifyProductResult; paid orders not yet confirmed are the failed orders. They are kept in
 * the app's preferences, so that an order paid before a crash is still there after a restart.
 */
public class VALDARIXPay {

    private static final String TAG = "VALDARIXPay";
    private static final String ORDERS = "valdarix_pay_orders";
    private static VALDARIXPay instance;
    private final Gson gson = new Gson();

    public static synchronized VALDARIXPay getInstance() {
        if (instance == null) {
            instance = new VALDARIXPay();
        }
        return instance;
    }

    private SharedPreferences orders() {
        return UserApp.curApp().getSharedPreferences(ORDERS, Context.MODE_PRIVATE);
    }

    public void buyProduct(String productId, final String ext) {
        UserApp.LogD(TAG, "buyProduct:" + productId);
        StoreBilling.getInstance().purchase(productId, new StoreBilling.PurchaseListener() {
            @Override
            public void onPurchaseResult(String productId, String orderId, boolean paid) {
                HashMap<String, Object> order = new HashMap<>();
                order.put("productId", productId);
                order.put("orderId", orderId);
                order.put("ext", ext);
                if (paid) {
                    // Only paid orders are stored, and code is added after storing, so the stored
                    // JSON holds productId, orderId and ext without a code. A repeated orderId
                    // overwrites the earlier entry.
                    orders().edit().putString(orderId, gson.toJson(order)).apply();
                }
                order.put("code", paid ? 0 : 1);
                VALDARIXPlug.onPayResultCallback(gson.toJson(order));
            }
        });
    }

    public void notifyProductResult(String orderId) {
        UserApp.LogD(TAG, "notifyProductResult:" + orderId);
        // An unknown orderId, or one already confirmed, gives code 1, so a second notify for the
        // same order reports 1.
        boolean known = orders().contains(orderId);
        if (known) {
            orders().edit().remove(orderId).apply();
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("code", known ? 0 : 1);
        param.put("orderId", orderId);
        VALDARIXPlug.onNotifyResultCallback(gson.toJson(param));
    }

    public void getFailedOrders() {
        List<Object> failed = new ArrayList<>();
        for (Object order : orders().getAll().values()) {
            // Each stored value is one order's JSON string; Gson reads it back into a map. With
            // nothing stored, the game gets code 0 and an empty orders list.
            failed.add(gson.fromJson((String) order, HashMap.class));
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("code", 0);
        param.put("orders", failed);
        VALDARIXPlug.getFailedOrdersByPlatCallback(gson.toJson(param));
    }
}
