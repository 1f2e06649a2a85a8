/*
 * Video controller callbacks that DAUVideoAdapter calls for start, completion and reward.
 */
package com.jh.listenser;

import com.jh.adapters.DAUAdsAdapter;

public interface DAUVideoCoreListener extends DAUCoreListener {
    void onVideoStarted(DAUAdsAdapter adapter);

    void onVideoCompleted(DAUAdsAdapter adapter);

    void onVideoRewarded(DAUAdsAdapter adapter, String reward);
}
