package com.jh.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUAdsListener;
import com.statistics.StatisticsService;

import java.time.Duration;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DAUAdsControllerTest {
    private AppActivity activity;
    private final StringBuilder events = new StringBuilder();
    private final DAUAdsListener listener = new DAUAdsListener() {
        public void onReceiveAdSuccess() { events.append("loaded "); }
        public void onReceiveAdFailed(String error) { events.append("failed "); }
        public void onShowAd() { events.append("show "); }
        public void onClickAd() { events.append("click "); }
        public void onCloseAd() { events.append("close "); }
        public void onVideoRewarded(String reward) { events.append("reward "); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static <T extends DAUAdzBaseConfig> T zone(T zone, String type, Object... plats) {
        zone.adzType = type;
        zone.adzCode = type.toUpperCase();
        for (int i = 0; i < plats.length; i += 2) {
            DAUAdPlatDistribConfig plat = new DAUAdPlatDistribConfig();
            plat.platId = (Integer) plats[i];
            plat.adIdVals = (String) plats[i + 1];
            zone.adPlatDistribConfigs.add(plat);
        }
        return zone;
    }

    private static void run(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void bannerFallsToTheNextPlatformThatCanRequest() {
        RelativeLayout rootView = new RelativeLayout(activity);
        activity.addContentView(rootView, new RelativeLayout.LayoutParams(-1, -2));
        // an empty id can't be requested and no adapter serves platId 999
        DAUAdsController controller = new DAUAdsController(activity,
                zone(new DAUBannerConfig(), "banner", 108, "", 999, "x", 657, "zone-b"), rootView, listener);
        controller.request();
        run(1);
        assertEquals("loaded show ", events.toString());
        assertTrue(rootView.getChildAt(0) instanceof AppLovinAdView);

        controller.close();
        assertEquals(0, rootView.getChildCount());
        assertEquals("loaded show close ", events.toString());
    }

    @Test
    public void interstitialShowsTheFirstLoadedInFileOrderAndReloadsAfterTheClose() {
        DAUAdsController controller = new DAUAdsController(activity,
                zone(new DAUInterstitialConfig(), "interstitial", 657, "zone-a", 108, "unit-b"), null, listener);
        assertFalse(controller.show());
        controller.request();
        run(1);
        assertTrue(controller.isLoaded());
        assertEquals("loaded loaded ", events.toString());

        assertTrue(controller.show());
        run(1);
        assertEquals("loaded loaded show close loaded ", events.toString());
        List<String> records = StatisticsService.getRecords();
        String lastShow = "";
        for (String record : records) {
            if (record.startsWith("ad_show")) lastShow = record;
        }
        assertTrue(lastShow, lastShow.contains("platId=657"));
        assertTrue(controller.isLoaded());
    }

    @Test
    public void zoneFailsWhenNoPlatformCanRequest() {
        DAUAdsController controller = new DAUAdsController(activity,
                zone(new DAUInterstitialConfig(), "interstitial", 108, ""), null, listener);
        controller.request();
        assertEquals("failed ", events.toString());
        assertFalse(controller.isLoaded());
    }
}
