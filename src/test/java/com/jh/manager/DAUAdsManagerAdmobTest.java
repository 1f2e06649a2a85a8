/*
 * Tests DAUAdsManagerAdmob through a video zone with one Admob entry, recording listener events as
 * words and statistics records by kind. setUp clears the manager singleton, loads the ad through
 * the controller and notes how many records existed, so each test sees only what follows the load.
 * The second test also drives the manager's screen callbacks directly. It then changes the
 * manager's adPlatform field to check which reports depend on the serving network.
 */
package com.jh.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.controllers.DAUAdsController;
import com.jh.listenser.DAUAdsListener;
import com.statistics.StatisticsService;

import java.lang.reflect.Field;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DAUAdsManagerAdmobTest {
    private AppActivity activity;
    private DAUAdsController controller;
    private DAUAdsManagerAdmob manager;
    private final StringBuilder events = new StringBuilder();
    private int recordsBefore;

    @Before
    public void setUp() throws Exception {
        // the manager is process-wide and would keep an earlier test's ad
        Field instance = DAUAdsManagerAdmob.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        DAUVideoConfig zone = new DAUVideoConfig();
        zone.adzType = "video";
        zone.adzCode = "VIDEO";
        DAUAdPlatDistribConfig plat = new DAUAdPlatDistribConfig();
        plat.platId = 108;
        // The reward events below carry unit-v, the first of these comma-separated ids.
        plat.adIdVals = "unit-v,unused";
        zone.adPlatDistribConfigs.add(plat);
        controller = new DAUAdsController(activity, zone, null, new DAUAdsListener() {
            public void onReceiveAdSuccess() { events.append("loaded "); }
            public void onReceiveAdFailed(String error) { events.append("failed "); }
            public void onShowAd() { events.append("show "); }
            public void onClickAd() { events.append("click "); }
            public void onCloseAd() { events.append("close "); }
            // Unlike the other events, the reward keeps its text so the test can check it.
            public void onVideoRewarded(String reward) { events.append("reward:" + reward + " "); }
        });
        controller.request();
        // idle runs everything already due on the looper, which is enough for the load to answer.
        shadowOf(Looper.getMainLooper()).idle();
        manager = DAUAdsManagerAdmob.getInstance();
        // Records are counted after the load, so kinds starts at the first record a test causes.
        recordsBefore = StatisticsService.getRecords().size();
    }

    /** The statistics records since the ad loaded, by kind. */
    private static String kinds(int from) {
        List<String> records = StatisticsService.getRecords();
        StringBuilder kinds = new StringBuilder();
        for (String record : records.subList(from, records.size())) {
            kinds.append(record.split(" ")[0]).append(' ');
        }
        return kinds.toString();
    }

    @Test
    public void rewardedVideoShowsRewardsReportsRevenueAndLoadsTheNext() {
        assertTrue(controller.show());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("loaded show reward:unit-v close loaded ", events.toString());
        // Show, then revenue, then completion, in that order.
        assertEquals("ad_show ad_revenue video_completed ", kinds(recordsBefore));
        // The revenue record is the second one since the load, right after ad_show.
        String revenue = StatisticsService.getRecords().get(recordsBefore + 1);
        // The revenue record must contain every one of these key=value parts: the amount in
        // micros, the platform, the zone code, the precision type and the adapter class name.
        for (String part : new String[]{"micros=20000", "platId=108", "adzCode=VIDEO", "precisionType=1",
                "adapterName=com.google.ads.mediation.admob.AdMobAdapter"}) {
            assertTrue(revenue, revenue.contains(part));
        }
        assertTrue(controller.isLoaded());
    }

    @Test
    public void rewardUnearnedOtherPlatformAndShowFailureAreNotReportedAsShows() {
        // the viewer closes before the reward: the game hears the close, no completion is reported
        DAUAdsManagerAdmob.VideoScreenCallback screen =
                new DAUAdsManagerAdmob.VideoScreenCallback(new DAUAdsManagerAdmob.VideoLoadCallback(manager));
        screen.onAdShowedFullScreenContent();
        screen.onAdDismissedFullScreenContent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("loaded show close loaded ", events.toString());
        // The close still produced a show report, but no video_completed, because no reward was
        // earned.
        assertEquals("ad_show ", kinds(recordsBefore));

        // an ad that another network served: the game's events as usual, no Admob reports but
        // the revenue
        manager.adPlatform = "com.example.OtherAdapter";
        // Counting from here isolates the records of the shows that follow.
        int from = StatisticsService.getRecords().size();
        controller.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("loaded show close loaded show reward:unit-v close loaded ", events.toString());
        // For the other network's ad, only the revenue record is sent.
        assertEquals("ad_revenue ", kinds(from));

        // a show over a finishing activity fails: reported as such, and the ad stays for later
        activity.finish();
        controller.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The listener heard nothing new from the failed show.
        assertEquals("loaded show close loaded show reward:unit-v close loaded ", events.toString());
        // ad_show_error follows the earlier revenue record, since kinds still counts from the
        // second show.
        assertEquals("ad_revenue ad_show_error ", kinds(from));
        // The ad was not spent, so the manager still reports it loaded.
        assertTrue(manager.isLoaded());
    }
}
