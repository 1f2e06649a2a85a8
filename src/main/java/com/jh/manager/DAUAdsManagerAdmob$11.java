package com.jh.manager;

/**
 * Show step of the rewarded video, run on the UI thread: shows the kept ad, whose reward goes to
 * $11$1.
 */
class DAUAdsManagerAdmob$11 implements Runnable {

    final DAUAdsManagerAdmob adsManager;

    DAUAdsManagerAdmob$11(DAUAdsManagerAdmob manager) {
        this.adsManager = manager;
    }

    @Override
    public void run() {
        if (adsManager.rewardedAd != null) {
            adsManager.rewardedAd.show(DAUAdsManagerAdmob.getActivity(adsManager), new DAUAdsManagerAdmob$11$1(this));
        }
    }
}
