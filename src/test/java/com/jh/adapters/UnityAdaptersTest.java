/*
 * Runs Unity Ads zones through the shared controller helpers and checks three things: a banner's
 * load, show and click; an interstitial's single show and reload; and the refusal of incomplete
 * ids. Ids are a game id and a placement id separated by a comma.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.controllers.DAUAdsController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityAdaptersTest extends ZoneRecorderBase {

    @Test
    public void bannerLoadsIntoTheContainerAndReportsATap() {
        Recorder recorder = new Recorder();
        RelativeLayout rootView = new RelativeLayout(activity);
        request(new DAUBannerConfig(), "banner", 642, "game-u,banner-u", rootView, recorder);
        run(1);
        // A banner is shown as soon as it loads, so both events arrive in the same looper second.
        assertEquals("loaded show", recorder.toString());
        rootView.getChildAt(0).performClick();
        assertEquals("loaded show click", recorder.toString());
    }

    @Test
    public void interstitialShowsOnceThenReloads() {
        Recorder recorder = new Recorder();
        DAUAdsController inters = request(new DAUInterstitialConfig(), "interstitial", 642, "game-u,inters-u", null, recorder);
        run(1);
        assertTrue(inters.isLoaded());
        assertTrue(inters.show());
        // The shown interstitial is spent at once, before its callbacks run on the looper.
        assertFalse(inters.isLoaded());
        run(1);
        assertEquals("loaded show close loaded", recorder.toString());
        assertTrue(inters.isLoaded());
    }

    @Test
    public void idsNeedBothGameAndPlacement() {
        Recorder recorder = new Recorder();
        // A game id alone, with no comma and no placement, is refused.
        request(new DAUBannerConfig(), "banner", 642, "game-u", null, recorder);
        request(new DAUInterstitialConfig(), "interstitial", 642, "game-u,", null, recorder);
        request(new DAUInterstitialConfig(), "interstitial", 642, ",inters-u", null, recorder);
        run(1);
        // Each of the three bad id strings fails on its own: no placement, an empty placement, or
        // an empty game id.
        assertEquals("failed failed failed", recorder.toString());
    }
}
