/*
 * Delayed task that passes the owning full screen video runnable's adapter context to the shared
 * holder's setLoadExpressAd.
 */
package com.jh.adapters;

class SetLoadExpressAdRunnable implements Runnable{

    final LoadFullScreenVideoRunnable owner;

    SetLoadExpressAdRunnable(LoadFullScreenVideoRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TTAdManagerHolder.getInstance().setLoadExpressAd(owner.adapter.ctx);
    }
}
