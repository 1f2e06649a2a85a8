/*
 * Holds a banner position and, when run, asks the ads singleton to show the banner there.
 */
package com.valdarix.plug.js;

final class ShowBannerTask implements Runnable {

    final int pos;
    ShowBannerTask(int position) {
        pos = position;
    }
    @Override
    public void run() {
        VALDARIXAds.getInstance().showBanner(this.pos);
    }
}
