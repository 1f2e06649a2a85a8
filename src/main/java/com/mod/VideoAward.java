package com.mod;

import com.valdarix.plug.js.VALDARIXAds;
import com.valdarix.plug.js.VALDARIXPlug;

/**
 * Hands the game its video reward at once, in the form a rewarded video of VALDARIXAds gives.
 */
public class VideoAward {

    public static void EarnedReward() {
        VALDARIXPlug.onVideoRewardedCallback(VALDARIXAds.json(0));
    }
}
