/*
 * Tests how DAUAdsController chooses among several platforms in one zone. A banner falls past
 * entries that cannot request, and an interstitial with two loaded platforms shows the first in
 * config order. Both tests use the listener field, which JUnit creates anew for each test
 * instance.
 */
package com.jh.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;
import com.jh.adapters.ZoneRecorderBase;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.statistics.StatisticsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DAUAdsControllerTest extends ZoneRecorderBase {
    private final Recorder listener = new Recorder();

    @Test
    public void bannerFallsToTheNextPlatformThatCanRequest() {
        RelativeLayout rootView = new RelativeLayout(activity);
        activity.addContentView(rootView, new RelativeLayout.LayoutParams(-1, -2));
        // an empty id can't be requested and no adapter serves platId 999
        DAUAdsController controller = new DAUAdsController(activity,
                zone(new DAUBannerConfig(), "banner", 108, "", 999, "x", 657, "zone-b"), rootView, listener);
        controller.request();
        run(1);
        assertEquals("loaded show", listener.toString());
        // The banner shown comes from the third entry, platform 657, after the first two were
        // skipped.
        assertTrue(rootView.getChildAt(0) instanceof AppLovinAdView);

        // close removes the banner from the container and reports a close to the listener.
        controller.close();
        assertEquals(0, rootView.getChildCount());
        assertEquals("loaded show close", listener.toString());
    }

    @Test
    public void interstitialShowsTheFirstLoadedInFileOrderAndReloadsAfterTheClose() {
        DAUAdsController controller = new DAUAdsController(activity,
                zone(new DAUInterstitialConfig(), "interstitial", 657, "zone-a", 108, "unit-b"), null, listener);
        // Nothing is loaded yet, so show refuses.
        assertFalse(controller.show());
        controller.request();
        run(1);
        assertTrue(controller.isLoaded());
        // Both platforms load, one event each.
        assertEquals("loaded loaded", listener.toString());

        assertTrue(controller.show());
        run(1);
        assertEquals("loaded loaded show close loaded", listener.toString());
        String lastShow = "";
        // Scans every record for the last ad_show, which must name the first-listed platform.
        for (String record : StatisticsService.getRecords()) {
            if (record.startsWith("ad_show")) lastShow = record;
        }
        assertTrue(lastShow, lastShow.contains("platId=657"));
        assertTrue(controller.isLoaded());
    }
}
