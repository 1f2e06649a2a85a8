/*
 * Checks the Tapjoy and Chartboost adapters in two ways: through DAUAdsController with a Recorder,
 * and by driving an adapter directly. The direct tests use a listener proxy that logs each
 * callback's method name. The direct path, through started and recording, shows each core callback
 * exactly as the adapter sends it, so duplicates or gaps show up in the string. Tapjoy ids are an
 * sdk key and a placement; Chartboost ids are an app, a signature and a location, separated by
 * commas.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chartboost.sdk.Chartboost;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.controllers.DAUAdsController;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.listenser.DAUVideoCoreListener;
import com.statistics.StatisticsService;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TapjoyChartBoostAdaptersTest extends ZoneRecorderBase {

    @Test
    public void tapjoyVideoRewardsAndLoadsTheNext() throws Exception {
        // TapjoyManager holds the connection process-wide, so each Tapjoy test starts it afresh.
        resetInstance(TapjoyManager.class);
        Recorder video = new Recorder();
        DAUAdsController zone = request(new DAUVideoConfig(), "video", 698, "sdk-key,video-place", null, video);
        run(1);
        assertTrue(zone.isLoaded());
        int before = StatisticsService.getRecords().size();
        zone.show();
        run(1);
        assertEquals("loaded show reward close loaded", video.toString());
        List<String> records = StatisticsService.getRecords();
        // Exactly one ad_show record for this platform id follows the show, so the show is not
        // reported twice.
        assertEquals(1, records.subList(before, records.size()).stream().filter(r -> r.startsWith("ad_show {platId=698")).count());
        assertTrue(zone.isLoaded());
    }

    @Test
    public void tapjoyVideoInterstitialWaitsForTheConnectAnotherZoneStarted() throws Exception {
        resetInstance(TapjoyManager.class);
        Recorder video = new Recorder();
        Recorder inters = new Recorder();
        request(new DAUVideoConfig(), "video", 698, "sdk-key,video-place", null, video);
        // The interstitial asks while the video zone's connect is already under way, and it must
        // wait for that connect rather than fail.
        DAUAdsController zone = request(new DAUInterstitialConfig(), "interstitial", 698, "sdk-key,inters-place", null, inters);
        run(1);
        assertEquals("loaded", video.toString());
        zone.show();
        run(1);
        // The leading loaded event shows the interstitial loaded once the shared connect finished.
        assertEquals("loaded show close loaded", inters.toString());
    }

    @Test
    public void chartBoostInterstitialShowsAndLoadsTheNext() {
        Recorder inters = new Recorder();
        DAUAdsController zone = request(new DAUInterstitialConfig(), "interstitial", 709, "app,signature,level-end", null, inters);
        run(1);
        zone.show();
        run(1);
        assertEquals("loaded show close loaded", inters.toString());
    }

    @Test
    public void chartBoostReportsOneSuccessAndOneClosePerRequest() {
        StringBuilder calls = new StringBuilder();
        DAUInterstitialConfig config = zone(new DAUInterstitialConfig(), "interstitial", 709, "app,signature,pause-menu");
        // The adapter is built by hand with a proxy listener, bypassing the controller, so the raw
        // callbacks are recorded.
        ChartBoostInterstitialAdapter adapter = started(new ChartBoostInterstitialAdapter(activity, config, config.adPlatDistribConfigs.get(0),
                recording(DAUInterstitialCoreListener.class, calls)));
        // the SDK tells of the same cached ad again
        Chartboost.cacheInterstitial("pause-menu");
        run(1);
        adapter.startShowAd();
        run(1);
        // back in the game after the SDK's close
        adapter.onResume();
        // One success despite two cache notices, and one close despite both the SDK close and
        // onResume.
        assertEquals("onReceiveAdSuccess onShowAd onCloseAd ", calls.toString());

        // a video that fails once displayed is closed by the failure, not again on the way back
        calls.setLength(0);
        DAUVideoConfig videoConfig = zone(new DAUVideoConfig(), "video", 709, "app,signature,game-over");
        ChartBoostVideoAdapter video = started(new ChartBoostVideoAdapter(activity, videoConfig, videoConfig.adPlatDistribConfigs.get(0),
                recording(DAUVideoCoreListener.class, calls)));
        // failRewardedVideoShowsWith is a static switch; clearing it with null afterwards keeps
        // later tests unaffected.
        Chartboost.failRewardedVideoShowsWith("network lost");
        video.startShowAd();
        run(1);
        Chartboost.failRewardedVideoShowsWith(null);
        video.onResume();
        // onVideoStarted followed by a single onCloseAd, with no reward, shows the failure closed
        // the video and onResume added nothing.
        assertEquals("onReceiveAdSuccess onVideoStarted onCloseAd ", calls.toString());
    }

    @Test
    public void chartBoostVideoAndInterstitialKeepTheirDefaultLocationsApart() {
        Recorder video = new Recorder();
        Recorder inters = new Recorder();
        // Both zones use the location named default, so showing the video must leave the
        // interstitial zone untouched.
        DAUAdsController videoZone = request(new DAUVideoConfig(), "video", 709, "app,signature,default", null, video);
        DAUAdsController intersZone = request(new DAUInterstitialConfig(), "interstitial", 709, "app,signature,default", null, inters);
        run(1);
        assertTrue(videoZone.isLoaded() && intersZone.isLoaded());
        videoZone.show();
        run(1);
        assertEquals("loaded show reward close loaded", video.toString());
        // The interstitial zone heard only its own load.
        assertEquals("loaded", inters.toString());
    }

    /**
     * Starts the adapter's request and lets one looper second pass, so its load answer has arrived
     * before the caller goes on.
     */
    private static <A extends DAUAdsAdapter> A started(A adapter) {
        adapter.handle();
        run(1);
        return adapter;
    }

    /**
     * Builds a dynamic proxy for the listener interface, whose every method appends its own name
     * and a space to calls. The handler returns the StringBuilder, which Proxy discards for void
     * methods.
     */
    private <T> T recording(Class<T> listener, StringBuilder calls) {
        return listener.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{listener},
                (proxy, method, args) -> calls.append(method.getName()).append(' ')));
    }
}
