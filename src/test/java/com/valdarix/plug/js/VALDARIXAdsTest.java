/*
 * Robolectric tests that drive VALDARIXPlug's static calls against a started AppActivity and judge
 * the results by the callback lines recorded by Cocos2dxJavascriptJavaBridge and the revenue
 * records kept by StatisticsService. setUp clears three static singletons by reflection and then
 * builds the activity, so each test starts with no ad state from an earlier one. Ad work is posted
 * to the main looper, so each step is followed by run(), which advances simulated time and runs
 * what became due. js() and admobRevenue() read only entries added after the counts taken in
 * setUp.
 */
package com.valdarix.plug.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jh.adapters.UnitySingleton;
import com.statistics.StatisticsService;
import com.valdarix.ad.manager.DbtAdSdkManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VALDARIXAdsTest {
    /**
     * Built fresh in setUp; one test finishes it to check refusal, others read ad containers from
     * its content view.
     */
    private AppActivity activity;
    /**
     * Both lists are reached through static getters and are not cleared here, so these counts mark
     * where this test's entries begin.
     */
    private int jsBefore;
    private int recordsBefore;

    /**
     * The reset must come before the activity is built, so that whatever the activity stores at
     * start-up lands in the cleared fields.
     */
    @Before
    public void setUp() throws Exception {
        set(VALDARIXPlug.class, "gameActivity", null);
        set(VALDARIXAds.class, "instance", null);
        set(DbtAdSdkManager.class, "instance", null);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        jsBefore = Cocos2dxJavascriptJavaBridge.getEvaluated().size();
        recordsBefore = StatisticsService.getRecords().size();
    }

    /**
     * Writes a static field through reflection; with a null target, an instance field would make
     * Field.set throw NullPointerException.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Moves the simulated clock forward and runs every post due by then, delayed ones included;
     * run(30) then run(31) means 61 s have passed.
     */
    private static void run(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The callbacks that reached JS since the test began, by name. */
    private String js() {
        List<String> all = Cocos2dxJavascriptJavaBridge.getEvaluated();
        StringBuilder names = new StringBuilder();
        // Splitting on the double quote puts the first quoted text at index 1, so a line like
        // cb("onBannerShowCallback",{...}) gives onBannerShowCallback; a line with no quote would
        // throw.
        for (String line : all.subList(jsBefore, all.size())) {
            names.append(line.split("\"")[1]).append(' ');
        }
        // Gives "" when no callback arrived.
        return names.toString().trim();
    }

    /** Whether a shown Admob ad of the zone reported what it earned since the test began. */
    private boolean admobRevenue(String adzCode) {
        List<String> records = StatisticsService.getRecords();
        // A plain substring test, so a zone code is matched at the start of any longer code that
        // begins with it.
        return records.subList(recordsBefore, records.size()).stream().anyMatch(record ->
                record.startsWith("ad_revenue ") && record.contains("platId=108") && record.contains("adzCode=" + adzCode));
    }

    private ViewGroup lastContainer() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The newest child of the content view is taken as the ad container just added; a child
        // that is not a ViewGroup fails the cast.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void startUpRequestsTheEnabledZonesAndRefusesAFinishingActivity() {
        VALDARIXPlug.initVALDARIX(false, false, true, false, false);
        // One second of looper time lets the posted load finish before readiness is checked.
        run(1);
        assertTrue(VALDARIXPlug.isInterstitialReady());

        // a finishing activity is refused: the native zone stays off, and showing it asks for nothing
        activity.finish();
        // Run after finish(), so this start-up should leave the native zone off.
        VALDARIXPlug.initVALDARIX(false, false, false, false, true);
        run(1);
        DbtAdSdkManager.getInstance().showInContainer("native", DbtAdSdkManager.POSITION_BOTTOM);
        run(1);
        assertEquals("", js());
    }

    @Test
    public void interstitialShowsWithItsCallbacksAndKeepsTheInterval() {
        VALDARIXPlug.showInters();
        run(1);
        // Before any start-up, a show request produces no callback.
        assertEquals("", js());

        VALDARIXPlug.initVALDARIX(false, false, true, false, false);
        run(1);
        VALDARIXPlug.setTimeInterval(60);
        // With a 60 s interval, this show at time T is allowed, the next at T+1 is refused, and
        // the one at T+62 is allowed again.
        VALDARIXPlug.showInters("level_end");
        run(1);
        assertEquals("onInterstitialShowCallback onInterstitialCloseCallback", js());
        assertTrue(admobRevenue("INTERSTITAL"));
        // Readiness still holds one second after a show.
        assertTrue(VALDARIXPlug.isInterstitialReady());

        VALDARIXPlug.showInters();
        run(30);
        assertEquals("onInterstitialShowCallback onInterstitialCloseCallback", js());
        run(31);
        VALDARIXPlug.showInters();
        run(1);
        assertEquals("onInterstitialShowCallback onInterstitialCloseCallback onInterstitialShowCallback onInterstitialCloseCallback", js());
    }

    @Test
    public void bannerShowsAtItsPositionAndHides() {
        VALDARIXPlug.initVALDARIX(false, true, false, false, false);
        VALDARIXPlug.showBanner(DbtAdSdkManager.POSITION_TOP);
        run(1);
        assertEquals("onBannerShowCallback", js());
        assertTrue(admobRevenue("BANNER"));
        ViewGroup container = lastContainer();
        // Only the vertical gravity bits are compared, so any horizontal gravity on the container
        // is ignored.
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(1, container.getChildCount());
        // The click is fired straight on the container's only child; its callback shows up after
        // the later run().
        container.getChildAt(0).performClick();

        VALDARIXPlug.hideBanner();
        run(1);
        assertEquals("onBannerShowCallback onBannerClickCallback onBannerCloseCallback", js());
        // Hiding detaches the whole container from the content view.
        assertEquals(null, container.getParent());

        // the game's end takes a shown banner down too
        VALDARIXPlug.showBanner(DbtAdSdkManager.POSITION_BOTTOM);
        run(1);
        container = lastContainer();
        // No run() comes before the check, so onDestory must detach the banner at once rather than
        // through a post.
        VALDARIXPlug.onDestory();
        assertEquals(null, container.getParent());
    }

    @Test
    public void splashShowsOnceWhenItLoads() {
        VALDARIXPlug.initVALDARIX(true, false, false, false, false);
        // Twenty seconds cover delayed posts in the splash load-and-show path.
        run(20);
        assertEquals("onSplashShowCallback onSplashCloseCallback", js());
        // a second start loads the splash zone again, but it is not shown again
        VALDARIXPlug.initVALDARIX(true, false, false, false, false);
        run(20);
        assertEquals("onSplashShowCallback onSplashCloseCallback", js());
    }

    @Test
    public void nativeAdShowsInItsOwnContainerAndIsRemoved() {
        VALDARIXPlug.initVALDARIX(false, false, false, false, true);
        VALDARIXPlug.showNativeAd(DbtAdSdkManager.POSITION_TOP);
        run(1);
        // A native show gives three callbacks in this order.
        assertEquals("onReceiveNativeAdSuccessCallback onShowNativeAdCallback onNativeAdVisibleCallback", js());
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) lastContainer().getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        VALDARIXPlug.removeNativeAd();
        run(1);
        assertTrue(js().endsWith("onNativeAdCloseCallback"));
    }

    @Test
    public void videoRewardsTheGame() {
        // Checked before any start-up, so a video is reported ready without one.
        assertTrue(VALDARIXPlug.isVideoReady());
        VALDARIXPlug.playVideoAds();
        run(1);
        assertEquals("onVideoRewardedCallback", js());
        // The first line recorded in this test must end with the JSON {"code":0} as the last
        // argument.
        assertTrue(Cocos2dxJavascriptJavaBridge.getEvaluated().get(jsBefore).endsWith("{\"code\":0})"));

        // the video zone's own rewarded video gives the same callback
        VALDARIXPlug.initVALDARIX(false, false, false, true, false);
        run(1);
        // The task is run on the test thread, not posted, with the video zone started just before.
        new PlayVideoAdsTask().run();
        run(1);
        assertEquals("onVideoRewardedCallback onVideoRewardedCallback", js());
        assertTrue(admobRevenue("VIDEO"));
    }

    @Test
    public void jhTypeIsTheZonesUnionType() {
        // For the input 2 the result is 2 as well.
        assertEquals(2, UnitySingleton.getInstance().getJhType(2));
    }
}
