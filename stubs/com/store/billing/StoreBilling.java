// Stand-in for the store's billing service, which can't be had here: each purchase gets a new
// order id and is answered on the main looper, unpaid, as no one pays at this store; only a
// test's own call, payNextPurchase(), makes the next purchase paid.
package com.store.billing;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class StoreBilling {
    public interface PurchaseListener {
        void onPurchaseResult(String productId, String orderId, boolean paid);
    }

    private static final StoreBilling instance = new StoreBilling();
    private boolean payNext;

    private StoreBilling() {
    }

    public static StoreBilling getInstance() {
        return instance;
    }

    /** A test's own call: the next purchase is paid. */
    public synchronized void payNextPurchase() {
        payNext = true;
    }

    public synchronized void purchase(final String productId, final PurchaseListener listener) {
        final String orderId = UUID.randomUUID().toString();
        final boolean paid = payNext;
        payNext = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseResult(productId, orderId, paid);
            }
        });
    }
}
