/*
 * Exercises the TTAd adapters through DAUAdsController: the delayed first full-screen load,
 * banners that wait on that load, the order of reward and close, and the failure count that blocks
 * requests. TTAdManagerHolder is process-wide, so each test clears its instance first. Ids pass an
 * app id and a slot id separated by a comma, and time moves only through run on the main looper.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.controllers.DAUAdsController;
import com.statistics.StatisticsService;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TTAdAdaptersTest extends ZoneRecorderBase {

    @Before
    public void freshHolder() throws Exception {
        resetInstance(TTAdManagerHolder.class);
    }

    @Test
    public void fullScreenVideoLoadsAfterTheFirstDelayAndLetsBannersLoadFiveSecondsLater() {
        Recorder fullScreen = new Recorder();
        DAUAdsController zone = request(new DAUInterstitialConfig(), "interstitial", 716, "app,fs-slot", null, fullScreen);
        // Fourteen seconds pass with nothing heard and the load lands in the fifteenth, so the
        // first full-screen load is held back between fourteen and fifteen seconds.
        run(14);
        assertEquals("", fullScreen.toString());
        run(1);
        assertEquals("loaded", fullScreen.toString());
        // later loads start at once
        Recorder second = new Recorder();
        request(new DAUInterstitialConfig(), "interstitial", 716, "app,fs-slot", null, second);
        // run(0) only drains what is already due, so this shows the second load starts without the
        // delay.
        run(0);
        assertEquals("loaded", second.toString());

        // the shipped settings hold a full-screen TTAd platform, so banners wait for its flag
        RelativeLayout rootView = new RelativeLayout(activity);
        Recorder banner = new Recorder();
        // Four seconds after the full-screen load, the banner request below is still refused; the
        // next request, one second later and five after that load, does load.
        run(4);
        request(new DAUBannerConfig(), "banner", 681, "app,banner-slot", rootView, banner);
        run(1);
        assertEquals("failed", banner.toString());
        request(new DAUBannerConfig(), "banner", 681, "app,banner-slot", rootView, banner);
        run(1);
        ((ViewGroup) rootView.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("failed loaded show click", banner.toString());
        List<String> records = StatisticsService.getRecords();
        // The click's statistics record is the newest one, and it names the banner's platform id.
        assertTrue(records.get(records.size() - 1).matches("ad_click .*platId=681.*"));

        // The full-screen zone from the start still shows and reloads after the banners ran.
        zone.show();
        run(1);
        assertEquals("loaded show close loaded", fullScreen.toString());
    }

    @Test
    public void rewardVideoRewardsBeforeItsClose() {
        Recorder video = new Recorder();
        DAUAdsController zone = request(new DAUVideoConfig(), "video", 635, "app,reward-slot", null, video);
        run(1);
        zone.show();
        run(1);
        // The reward event comes before close, not after it.
        assertEquals("loaded show reward close loaded", video.toString());
    }

    @Test
    public void failedLoadsUpToTheLimitBlockTTAdRequests() {
        Recorder video = new Recorder();
        Recorder fullScreen = new Recorder();
        // loads that fail with code -2 are not counted: after three, requests still start
        TTAdNative.failVideoLoadsWith(-2);
        for (int i = 0; i < 3; i++) {
            request(new DAUVideoConfig(), "video", 635, "app,reward-slot", null, video);
        }
        // By here the three -2 failures have been heard.
        run(1);
        TTAdNative.failVideoLoadsWith(40001);
        request(new DAUVideoConfig(), "video", 635, "app,reward-slot", null, video);
        request(new DAUVideoConfig(), "video", 635, "app,reward-slot", null, video);
        request(new DAUInterstitialConfig(), "interstitial", 716, "app,fs-slot", null, fullScreen);
        // The two counted video failures and the full-screen request have not been answered yet;
        // their results arrive on the looper.
        assertEquals("failed failed failed", video.toString());
        // other codes are, from either adapter: the third blocks the next requests
        run(15);
        // The switch is cleared before the next requests, so their failures can only come from the
        // block.
        TTAdNative.failVideoLoadsWith(null);
        // Both counted video failures have arrived; together with the full-screen one, that makes
        // three.
        assertEquals("failed failed failed failed failed", video.toString());
        request(new DAUVideoConfig(), "video", 635, "app,reward-slot", null, video);
        request(new DAUInterstitialConfig(), "interstitial", 716, "app,fs-slot", null, fullScreen);
        // No looper run has happened, yet the new video request has already failed: the block
        // refuses it at once.
        assertEquals("failed failed failed failed failed failed", video.toString());
        // The full-screen adapter shares the count and is blocked as well.
        assertEquals("failed failed", fullScreen.toString());
    }
}
