/*
 * When run, asks the ads singleton to play a video ad.
 */
package com.valdarix.plug.js;

final class PlayVideoAdsTask implements Runnable {
    PlayVideoAdsTask() {
    }
    @Override
    public void run() {
        VALDARIXAds.getInstance().playVideoAds();
    }
}
