// Stand-in for Tapjoy's com.tapjoy.TJConnectListener: the answer to a connect.
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
