// Stand-in for Tapjoy's com.tapjoy.TJPlacementVideoListener: video events of a placement.
package com.tapjoy;

public interface TJPlacementVideoListener {
    void onVideoStart(TJPlacement placement);

    void onVideoError(TJPlacement placement, String message);

    void onVideoComplete(TJPlacement placement);
}
