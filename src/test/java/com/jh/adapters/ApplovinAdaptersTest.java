/*
 * Drives AppLovin-backed zones through DAUAdsController on a paused Robolectric main looper, and
 * checks the events each zone's Recorder hears. Each test builds a zone with the inherited request
 * helper, then advances the looper with run so the queued SDK answers fire. It then asserts on the
 * recorded string, the statistics records or the container's views. The SDK helper is
 * process-wide, so the init test clears both ApplovinApp's instance and its static init flag by
 * reflection before starting the application again.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.controllers.DAUAdsController;
import com.statistics.StatisticsService;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplovinAdaptersTest extends ZoneRecorderBase {

    @Test
    public void bannerLoadsIntoTheContainerAndReportsATap() {
        Recorder recorder = new Recorder();
        RelativeLayout rootView = new RelativeLayout(activity);
        request(new DAUBannerConfig(), "banner", 657, "zone-b", rootView, recorder);
        // One second of looper time lets the queued load answer arrive; the banner is shown as
        // soon as it loads, so both events appear together.
        run(1);
        assertEquals("loaded show", recorder.toString());
        // The loaded banner is the container's first child, and clicking it must reach the
        // listener as a click.
        rootView.getChildAt(0).performClick();
        assertEquals("loaded show click", recorder.toString());
    }

    @Test
    public void interstitialShowReachesOnlyItsOwnZoneAndReloads() {
        Recorder a = new Recorder();
        Recorder b = new Recorder();
        DAUAdsController zoneA = request(new DAUInterstitialConfig(), "interstitial", 657, "zone-a", null, a);
        // A second zone with its own platform id and zone id loads alongside, so the test can show
        // that its recorder hears nothing of zoneA's show.
        request(new DAUInterstitialConfig(), "interstitial", 658, "zone-b", null, b);
        run(1);
        // show returns true only because zoneA holds a loaded ad at this point.
        assertTrue(zoneA.show());
        run(1);
        // the dialog is shared; its events go to the listener of the shown ad's zone
        assertEquals("loaded show close loaded", a.toString());
        assertEquals("loaded", b.toString());
        // The trailing loaded event and isLoaded both show that the reload after the close
        // finished within the second looper run.
        assertTrue(zoneA.isLoaded());
    }

    @Test
    public void videoPlaysToItsRewardAndLoadsTheNext() {
        Recorder recorder = new Recorder();
        DAUAdsController video = request(new DAUVideoConfig(), "video", 659, "zone-v", null, recorder);
        run(1);
        assertTrue(video.isLoaded());
        // Records are counted before the show, so only the reports the show produces are inspected
        // below.
        int before = StatisticsService.getRecords().size();
        assertTrue(video.show());
        // The shown ad is spent at once, before any callback runs, so isLoaded stays false until
        // the reload arrives.
        assertFalse(video.isLoaded());
        run(1);
        assertEquals("loaded show reward close loaded", recorder.toString());
        String reports = StatisticsService.getRecords().subList(before, StatisticsService.getRecords().size()).toString();
        // The report list is the assertion message, so a failure prints what was actually
        // recorded.
        assertTrue(reports, reports.contains("video_completed") && reports.contains("platId=659"));
        assertTrue(video.isLoaded());
    }

    @Test
    public void videoClosedBeforeItsEndEarnsNoReward() {
        Recorder recorder = new Recorder();
        DAUAdsController video = request(new DAUVideoConfig(), "video", 659, "zone-v", null, recorder);
        run(1);
        // skipShows is a static switch on AppLovinIncentivizedInterstitial; it is turned off again
        // after the run so later tests see normal shows.
        AppLovinIncentivizedInterstitial.skipShows(true);
        video.show();
        run(1);
        AppLovinIncentivizedInterstitial.skipShows(false);
        // No reward event sits between show and close.
        assertEquals("loaded show close loaded", recorder.toString());
    }

    @Test
    public void applicationStartInitsTheSdkAndInitTellsEveryListenerQueuedWhileItRunsOnce() throws Exception {
        resetInstance(ApplovinApp.class);
        Field init = ApplovinApp.class.getDeclaredField("init");
        init.setAccessible(true);
        // init is a static field apart from the instance, so it must be reset too, or isInit could
        // pass on an earlier test's state.
        init.set(null, false);
        // The application's onCreate starts the SDK init, and the looper run lets it complete.
        activity.getApplication().onCreate();
        run(1);
        assertTrue(ApplovinApp.getInstance().isInit());

        // A new ApplovinApp, not the singleton, so its init starts from nothing.
        ApplovinApp app = new ApplovinApp();
        StringBuilder told = new StringBuilder();
        app.initSDK(activity, () -> told.append("a"));
        app.initSDK(activity, () -> told.append("b"));
        // Listeners are told only when the init completes on the looper, not during initSDK.
        assertEquals("", told.toString());
        run(1);
        // Both listeners queued during the same init are told once each, in call order.
        assertEquals("ab", told.toString());
        // a later call starts a new init, which tells only its own listener
        app.initSDK(activity, () -> told.append("c"));
        run(1);
        assertEquals("abc", told.toString());
    }

    @Test
    public void emptyIdsAreRefused() {
        Recorder recorder = new Recorder();
        request(new DAUBannerConfig(), "banner", 657, "", null, recorder);
        // An id string of just a comma is refused the same way as an empty one.
        request(new DAUInterstitialConfig(), "interstitial", 658, ",", null, recorder);
        request(new DAUVideoConfig(), "video", 659, "", null, recorder);
        request(new DAUVideoConfig(), "video", 657, ",", null, recorder);
        run(1);
        // Each refusal reaches the listener as one failure, four in all, within one looper second.
        assertEquals("failed failed failed failed", recorder.toString());
    }

    @Test
    public void bannerAnswerAfterTheTimeoutIsDropped() throws Exception {
        Recorder recorder = new Recorder();
        RelativeLayout rootView = new RelativeLayout(activity);
        DAUBannerConfig zone = zone(new DAUBannerConfig(), "banner", 657, "zone-late");
        // With a zero-second timeout, any answer that comes after the request began is already
        // late.
        zone.reqOutTime = 0;
        DAUAdsController controller = new DAUAdsController(activity, zone, rootView, recorder);
        // asked off the UI thread, the view is built there after the request began, so the
        // answer comes after the zero-second timeout
        Thread caller = new Thread(controller::request);
        // join waits for request to return on the other thread before the looper runs the view
        // building it posted.
        caller.start();
        caller.join();
        run(1);
        assertEquals("failed", recorder.toString());
        // The late banner is dropped: a failure is reported and nothing is added to the container.
        assertEquals(0, rootView.getChildCount());
    }
}
