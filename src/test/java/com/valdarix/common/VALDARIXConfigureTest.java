/*
 * Tests the static VALDARIXPlug entry points the game calls: JS callbacks, fixed texts, page
 * links, the GDPR and age dialogs, sensitive-word masking, online params, statistics events,
 * once-only events and forwarded lifecycle results. setUp builds a new AppActivity, clears the
 * activity the plug keeps and initialises it again, so each test works on its own activity.
 * Effects are checked where they land. These are the started intents, Robolectric's shadow dialogs
 * and logs, the JS strings the bridge has evaluated, and StatisticsService records.
 */
package com.valdarix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.statistics.StatisticsService;
import com.valdarix.plug.js.VALDARIXPlug;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class VALDARIXConfigureTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // VALDARIXPlug keeps the first game activity it sees; each test has a new one.
        Field field = VALDARIXPlug.class.getDeclaredField("gameActivity");
        field.setAccessible(true);
        field.set(null, null);
        // initVALDARIX runs only after the kept activity is cleared, so it takes this test's
        // activity.
        VALDARIXPlug.initVALDARIX(false, false, false, false, false);
        // Lets any work initVALDARIX posted to the main looper finish before the test begins.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started activity the shadow recorded, so successive calls check the opened
     * links in order.
     */
    private void assertOpens(String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    // The records sent while running the given calls.
    private static List<String> records(Runnable calls) {
        int before = StatisticsService.getRecords().size();
        calls.run();
        List<String> all = StatisticsService.getRecords();
        return all.subList(before, all.size());
    }

    @Test
    public void backKeyAnswersJs() {
        int before = Cocos2dxJavascriptJavaBridge.getEvaluated().size();
        VALDARIXPlug.onBackPressed();
        idle();
        List<String> js = Cocos2dxJavascriptJavaBridge.getEvaluated();
        assertEquals("window._jsNativeCallback && window._jsNativeCallback(\"onBackPressedCallback\", {\"code\":0})",
                js.get(js.size() - 1));
        // Exactly one evaluation was added, so the back key is answered once, with code 0.
        assertEquals(before + 1, js.size());
    }

    @Test
    public void channelAndLicenceText() {
        assertEquals("google", VALDARIXPlug.getChannel());
        assertEquals("google", VALDARIXPlug.getAppChannel());
        assertEquals("Licence No. 0000-0000 (placeholder)", VALDARIXPlug.getGameBanhao());
    }

    @Test
    public void privacyAndAgreementPages() {
        VALDARIXPlug.jumpToPrivacyPolicyView();
        assertOpens("https://example.com/privacy");
        VALDARIXPlug.jumpToUserAgreementView();
        assertOpens("https://example.com/agreement");
    }

    @Test
    public void ratingFeedbackAndGamesPages() {
        VALDARIXPlug.goEvaluate();
        assertOpens("market://details?id=org.cocos2dx.javascript");
        VALDARIXPlug.goFeedBack();
        assertOpens("https://example.com/feedback");
        VALDARIXPlug.jumpLeisureSubject();
        assertOpens("https://example.com/games");
    }

    @Test
    public void gdprConsent() {
        Locale locale = Locale.getDefault();
        // isLocationInEea follows the default locale here: US is outside, Germany inside; the
        // finally restores the locale for later tests.
        try {
            Locale.setDefault(Locale.US);
            assertFalse(VALDARIXPlug.isLocationInEea());
            Locale.setDefault(Locale.GERMANY);
            assertTrue(VALDARIXPlug.isLocationInEea());
        } finally {
            Locale.setDefault(locale);
        }
        VALDARIXPlug.showGDPRDialogInGame();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Pressing the negative button dismisses the dialog and logs code 0 for request code 1 as
        // a disagreement.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(ShadowLog.getLogsForTag("VALDARIXPlug").stream()
                .anyMatch(log -> log.msg.equals("code:0 requestCode:1 msg:disagree")));
    }

    @Test
    public void sensitiveWordsAreMasked() {
        // Each letter of a flagged word becomes an asterisk, keeping length, spaces and
        // punctuation: idiot gives five asterisks and scam four.
        assertEquals("you ***** ****!", VALDARIXPlug.checkSensitiveWord("you idiot scam!"));
        assertEquals("well played", VALDARIXPlug.checkSensitiveWord("well played"));
        // Empty input comes back empty.
        assertEquals("", VALDARIXPlug.checkSensitiveWord(""));
    }

    @Test
    public void onlineParams() {
        assertEquals("3", VALDARIXPlug.getOnlineParamByKey("inters_closebtn_delaytime_three"));
        // An unknown key gives an empty string rather than null.
        assertEquals("", VALDARIXPlug.getOnlineParamByKey("no_such_key"));
    }

    @Test
    public void installAgeAndUserInfo() {
        assertEquals(1, VALDARIXPlug.getOrganicInstall());
        assertEquals(0, VALDARIXPlug.getABChannelId());
        assertEquals(12, VALDARIXPlug.getUnderAgeLimitLevelStatic());
        VALDARIXPlug.showEligibleAgeAlertStatic();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The age dialog's message uses the same limit of 12 that getUnderAgeLimitLevelStatic
        // returns.
        assertEquals("This game is meant for players aged 12 and over.",
                shadowOf(dialog).getMessage().toString());
        // flushCurrentUserInfo sends its JSON unchanged as a single user_info record.
        assertEquals(List.of("user_info {info={\"level\":3}}"),
                records(() -> VALDARIXPlug.flushCurrentUserInfo("{\"level\":3}")));
    }

    @Test
    public void eventsReachStatistics() {
        // Each call becomes one record, in call order, carrying only the fields it was given.
        assertEquals(List.of(
                "event {event=level, label=start, value=1}",
                "new_event {event=shop}",
                "new_event {event=shop, label=open}",
                "duration {event=play, label=level1, duration=30}",
                "new_event_duration {event=boss, duration=3000}"), records(() -> {
                    VALDARIXPlug.onEvent("level", "start", 1);
                    VALDARIXPlug.onNewEvent("shop");
                    VALDARIXPlug.onNewEvent("shop", "open");
                    VALDARIXPlug.onDuration("play", "level1", 30);
                    VALDARIXPlug.onNewEventDurationStart("boss");
                    // Three seconds of looper time between start and end yield duration=3000, so
                    // this duration is in milliseconds, while onDuration passes its 30 through as
                    // given.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                    VALDARIXPlug.onNewEventDurationEnd("boss");
                }));
        // an end without a start, or a second end, sends nothing
        assertEquals(List.of(), records(() -> {
            VALDARIXPlug.onNewEventDurationEnd("never_started");
            // The boss timing was used up by its first end.
            VALDARIXPlug.onNewEventDurationEnd("boss");
        }));
    }

    @Test
    public void onlyOnceEventsStayOnce() {
        assertEquals(List.of(
                "event {event=guide, label=step1, value=1}",
                "new_event {event=login}",
                "new_event {event=login, label=google}"), records(() -> {
                    VALDARIXPlug.onEventOnlyOnce("guide", "step1", 1);
                    // Repeats are dropped, and the label makes a separate once-key, so login with
                    // google is sent once besides plain login.
                    VALDARIXPlug.onEventOnlyOnce("guide", "step1", 1);
                    VALDARIXPlug.onNewEventOnlyOnce("login");
                    VALDARIXPlug.onNewEventOnlyOnce("login");
                    VALDARIXPlug.onNewEventOnlyOnce("login", "google");
                    VALDARIXPlug.onNewEventOnlyOnce("login", "google");
                }));
        // what an earlier run of the app left in its preferences
        RuntimeEnvironment.getApplication().getSharedPreferences("valdarix_once_events", Context.MODE_PRIVATE)
                .edit().putBoolean("new_event|tutorial", true).commit();
        // The stored key new_event|tutorial marks that event as already sent, so the call sends
        // nothing.
        assertEquals(List.of(), records(() -> VALDARIXPlug.onNewEventOnlyOnce("tutorial")));
    }

    @Test
    public void lifecycleResultsReachConfigure() {
        Intent request = new Intent(Intent.ACTION_PICK);
        activity.startActivityForResult(request, 7);
        // The shadow delivers RESULT_OK (-1) back to the activity for request code 7, as if the
        // picked activity had finished.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        ((AppActivity) activity).onRequestPermissionsResult(8, new String[0], new int[0]);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("VALDARIXConfigure");
        // Both results must reach the configure layer's log with their request codes.
        assertTrue(logs.stream().anyMatch(log -> log.msg.equals("onActivityResult requestCode:7 resultCode:-1")));
        assertTrue(logs.stream().anyMatch(log -> log.msg.equals("requestPermissionsResult requestCode:8")));
    }
}
