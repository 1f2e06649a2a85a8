/*
 * Robolectric tests that drive ad adapters through ZoneRecorderBase's request and run, where
 * run(n) moves the looper clock n seconds. A Recorder collects zone events as a space-separated
 * string, and StatisticsService.getRecords holds the reported statistics lines. They check a
 * banner placed in a given root view that reports one click for two taps, an interstitial that
 * reloads at its close and expires after an hour, and a native interstitial overlay whose close
 * button follows online delay and side settings.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.controllers.DAUAdsController;
import com.statistics.StatisticsService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdaptersTest extends ZoneRecorderBase {
    /**
     * Shared by every request in a test, so its string gathers the events of all zones requested
     * in that test.
     */
    private final Recorder recorder = new Recorder();

    private static String lastRecord() {
        List<String> records = StatisticsService.getRecords();
        // The most recent statistics line.
        return records.get(records.size() - 1);
    }

    @Test
    public void bannerShowsInTheRootViewAndReportsOneClick() {
        RelativeLayout rootView = new RelativeLayout(activity);
        request(new DAUBannerConfig(), "banner", 108, "unit-b,unused", rootView, recorder);
        run(1);
        assertEquals("loaded show", recorder.toString());
        AdView banner = (AdView) rootView.getChildAt(0);
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, banner.getLayoutParams().width);
        assertTrue(banner.getLayoutParams().height >= 50);

        banner.performClick();
        // Two taps give one recorded click, and the last statistics line is that click.
        banner.performClick();
        assertEquals("loaded show click", recorder.toString());
        assertTrue(lastRecord(), lastRecord().startsWith("ad_click {platId=108, adzCode=BANNER}"));
    }

    // instrumented so that the adapter's System.currentTimeMillis() follows the looper's clock,
    // which starts at 0, the adapter's "no load time"
    @Test
    @Config(instrumentedPackages = "com.jh.adapters")
    public void interstitialShowsClosesAndLoadsAgainUntilAnHourHasPassed() {
        // Moves the clock off 0 first, so the load time is not taken for "no load time".
        run(1);
        DAUAdsController controller = request(new DAUInterstitialConfig(), "interstitial", 108, "unit-i", null, recorder);
        run(1);
        assertTrue(controller.show());
        run(1);
        // The close starts a new load, hence the second "loaded".
        assertEquals("loaded show close loaded", recorder.toString());
        // the show, then what it earned
        List<String> records = StatisticsService.getRecords();
        assertTrue(records.get(records.size() - 2).startsWith("ad_show {platId=108, adzCode=INTERSTITIAL}"));

        // the ad loaded again at the close, a second ago: an hour is up 3599 s from now
        run(3599);
        // At exactly an hour after the reload the ad still counts as loaded; one second later it
        // does not.
        assertTrue(controller.isLoaded());
        run(1);
        assertFalse(controller.isLoaded());
    }

    @Test
    public void nativeInterstitialOverlayFollowsTheOnlineCloseButtonRules() {
        DAUAdsController controller = request(new DAUInterstitialConfig(), "interstitial", 778, "unit-native", null, recorder);
        run(1);
        // no idle: it would play the call-to-action button's 400 s animation to its end
        assertTrue(controller.show());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The overlay is the last child added to the content view.
        ViewGroup overlay = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        NativeAdView adView = (NativeAdView) overlay.getChildAt(0);
        // a headline over 6 characters is cut to 6
        assertEquals("unit-n", ((TextView) ((ViewGroup) adView.getChildAt(0)).getChildAt(0)).getText().toString());
        View close = adView.getChildAt(4);
        // inters_closebtn_delaytime_three=3, inters_closebtn_location_three=1 (right side)
        assertEquals(View.GONE, close.getVisibility());
        assertEquals(Gravity.RIGHT, ((FrameLayout.LayoutParams) close.getLayoutParams()).gravity);
        run(3);
        assertEquals(View.VISIBLE, close.getVisibility());

        adView.getChildAt(3).performClick();
        close.performClick();
        // The close removes the overlay from its parent at once.
        assertEquals(null, overlay.getParent());
        run(1);
        // The tap on child 3 is the one click recorded between show and close.
        assertEquals("loaded show click close loaded", recorder.toString());

        // a zone that is neither in-game (0) nor home (1) reads no online key: the close shows at once
        DAUInterstitialConfig other = new DAUInterstitialConfig();
        // 2 is neither in-game (0) nor home (1), so no delay key applies.
        other.homeinters = 2;
        DAUAdsController otherController = request(other, "interstitial", 778, "unit-native", null, recorder);
        run(1);
        otherController.show();
        overlay = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // Visible straight after show, without running the clock.
        assertEquals(View.VISIBLE, ((ViewGroup) overlay.getChildAt(0)).getChildAt(4).getVisibility());
    }
}
