/*
 * Static helpers the game calls for shipped settings, pages, dialogs and statistics events, each
 * reading the current app through UserApp.curApp(). Settings come from named string and integer
 * resources, the online-config helper and an asset word list, and pages open as ACTION_VIEW
 * intents. mainAct is shared state: jumpLeisureSubject and showEligibleAgeAlertStatic need one of
 * the three activity setters to have run first. Events become ordered maps handed to
 * StatisticsService.send; the "only once" variants check a stored preference flag first, and
 * duration start and end share durationStarts, keyed by event name.
 */
package com.valdarix.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lorlatra.common.dbtprivacy.ResourceUtil;
import com.pdragon.common.BaseActivityHelper;
import com.pdragon.common.UserApp;
import com.pdragon.common.ct.CtUrlHelper;
import com.pdragon.common.managers.NewGDPRDelegate;
import com.pdragon.common.utils.ChannelUtil;
import com.statistics.StatisticsService;
import com.valdarix.common.pay.ExitDelegate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The common SDK calls of the game: settings that ship with the app (res/values/strings.xml,
 * assets/online_params.properties, assets/sensitive_words.txt), pages, dialogs and events. Every
 * event goes to the statistics service.
 */
public class VALDARIXConfigure {
    private static final String TAG = "VALDARIXConfigure";
    private static final String SENSITIVE_WORDS_FILE = "sensitive_words.txt";
    // "Only once" events that were sent, kept across restarts.
    private static final String ONCE_PREFS = "valdarix_once_events";
    /**
     * Both buttons of showGDPRDialogInGame hand this to the delegate as the request code, with
     * result 1 for agree and 0 for disagree.
     */
    public static final int GDPR_REQUEST_CODE = 1;
    // Countries of the European Economic Area, by the device's region.
    private static final List<String> EEA_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY",
            "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IS", "IE", "IT", "LV", "LI", "LT", "LU",
            "MT", "NL", "NO", "PL", "PT", "RO", "SK", "SI", "ES", "SE");

    /**
     * Set by initMainAct, registerActivity and initPayInGameFirstSceneLoadEnd alike, each call
     * replacing the last; jumpLeisureSubject and showEligibleAgeAlertStatic log and return while
     * it is still null.
     */
    private static Activity mainAct;
    // Start time (elapsed real time, ms) of each running duration event.
    private static final Map<String, Long> durationStarts = new HashMap<>();

    /************************ game activity ************************/

    public static void initMainAct(Activity act) {
        mainAct = act;
    }

    public static void registerActivity(Activity act) {
        mainAct = act;
    }

    /**
     * Called once the game's first scene has loaded: keeps the game activity and logs the call.
     */
    public static void initPayInGameFirstSceneLoadEnd(Activity act) {
        mainAct = act;
        UserApp.LogD(TAG, "initPayInGameFirstSceneLoadEnd");
    }

    /**
     * The game shows its own exit prompt.
     */
    public static void exit(Activity act, ExitDelegate delegate) {
        delegate.showExit();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        UserApp.LogD(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
    }

    public static void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        UserApp.LogD(TAG, "requestPermissionsResult requestCode:" + requestCode);
    }

    /************************ shipped settings ************************/

    public static String getChannel(Context ctx) {
        return ChannelUtil.instance().getAppChannel();
    }

    public static String getGameBanhaoString() {
        return getString("game_banhao");
    }

    public static String getOnlineConfigParams(String key) {
        return BaseActivityHelper.getOnlineConfigParams(key);
    }

    public static int getOrganicInstall() {
        return getInteger("organic_install");
    }

    public static int getABChannelId() {
        return getInteger("ab_channel_id");
    }

    /**
     * The age from which the game is meant to be played (12 means 12+).
     */
    public static int getUnderAgeLimitLevelStatic() {
        return getInteger("eligible_age");
    }

    public static boolean isLocationInEea() {
        // getCountry() gives the default locale's upper-case region code, or "" for a locale
        // without one, which matches no entry and so counts as outside the EEA.
        return EEA_COUNTRIES.contains(Locale.getDefault().getCountry());
    }

    /**
     * The text with each word of the shipped list replaced by as many '*' as it has characters.
     */
    public static String checkSensitiveWord(String text) {
        // Null and empty text both return "", never null.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // The asset is opened and read again on every call, one word per line; try-with-resources
        // closes it whether reading ends or throws.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                UserApp.curApp().getAssets().open(SENSITIVE_WORDS_FILE), StandardCharsets.UTF_8))) {
            String word;
            while ((word = reader.readLine()) != null) {
                // Blank lines are skipped after trimming, so an empty word is never replaced.
                word = word.trim();
                if (!word.isEmpty()) {
                    // new char[n] holds n '\0' characters, each turned into '*': with the word
                    // "bad", "too bad" becomes "too ***". Words apply in file order, so text
                    // masked by an earlier word can no longer match a later one.
                    text = text.replace(word, new String(new char[word.length()]).replace('\0', '*'));
                }
            }
        } catch (IOException e) {
            // If reading fails midway, the words already applied stay masked and that partly
            // masked text is returned; if the file can't be opened, the text comes back unchanged.
            UserApp.LogD(TAG, "checkSensitiveWord can't read " + SENSITIVE_WORDS_FILE + ": " + e);
        }
        return text;
    }

    /************************ pages ************************/

    public static void jumpToPrivacyPolicyView(Activity act) {
        openUrl(act, getString("privacy_policy_url"));
    }

    public static void jumpToUserAgreementView(Activity act) {
        openUrl(act, getString("user_agreement_url"));
    }

    public static void showFeedback(Activity act) {
        openUrl(act, getString("feedback_url"));
    }

    public static void jumpLeisureSubject() {
        if (mainAct == null) {
            UserApp.LogD(TAG, "jumpLeisureSubject: no game activity");
            return;
        }
        openUrl(mainAct, getString("games_page_url"));
    }

    /**
     * The app's page in the store.
     */
    public static void goEvaluate(Activity act) {
        openUrl(act, "market://details?id=" + UserApp.curApp().getPackageName());
    }

    /************************ dialogs ************************/

    public static void showGDPRDialogInGame(Activity act, final NewGDPRDelegate delegate) {
        // Built and shown on the calling thread, unlike showEligibleAgeAlertStatic, which posts to
        // the UI thread. With setCancelable(false), back and outside taps don't close it, so the
        // delegate hears of a choice through the two buttons.
        new AlertDialog.Builder(act)
                .setTitle("Privacy")
                .setMessage("We and our partners use your data to show personalised ads. Do you agree?")
                .setCancelable(false)
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delegate.onComplete(1, GDPR_REQUEST_CODE, "agree");
                    }
                })
                .setNegativeButton("Disagree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delegate.onComplete(0, GDPR_REQUEST_CODE, "disagree");
                    }
                })
                .show();
    }

    public static void showEligibleAgeAlertStatic() {
        if (mainAct == null) {
            UserApp.LogD(TAG, "showEligibleAgeAlertStatic: no game activity");
            return;
        }
        // Posting to the UI thread lets this be called from any thread; the age is read when the
        // runnable runs, not when it is posted.
        mainAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null listener on the positive button still dismisses the dialog, as
                // AlertDialog does for any button.
                new AlertDialog.Builder(mainAct)
                        .setTitle("Age notice")
                        .setMessage("This game is meant for players aged " + getUnderAgeLimitLevelStatic() + " and over.")
                        .setPositiveButton("OK", null)
                        .show();
            }
        });
    }

    /************************ events ************************/

    public static void flushCurrentUserInfo(String userReportStr) {
        // LinkedHashMap keeps the fields in the order they are put, so each payload reaches
        // StatisticsService.send in that order.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("info", userReportStr);
        StatisticsService.send("user_info", data);
    }

    public static void onEvent(String event, String label, int value) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("event", event);
        data.put("label", label);
        data.put("value", value);
        StatisticsService.send("event", data);
    }

    public static void onEventOnlyOnce(String event, String label, int value) {
        // The value is not part of the once-key: after onEventOnlyOnce("lvl", "win", 1), a later
        // call with ("lvl", "win", 5) sends nothing.
        if (firstTime("event", event, label)) {
            onEvent(event, label, value);
        }
    }

    public static void onNewEvent(String event) {
        onNewEvent(event, null);
    }

    public static void onNewEvent(String event, String label) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("event", event);
        // A null label is left out of the payload rather than sent as a null field.
        if (label != null) {
            data.put("label", label);
        }
        StatisticsService.send("new_event", data);
    }

    public static void onNewEventOnlyOnce(String event) {
        onNewEventOnlyOnce(event, null);
    }

    public static void onNewEventOnlyOnce(String event, String label) {
        // The kind "new_event" differs from onEventOnlyOnce's "event", so the same name and label
        // are counted once per method.
        if (firstTime("new_event", event, label)) {
            onNewEvent(event, label);
        }
    }

    public static void onNewEventDurationStart(String event) {
        // A second start before the end overwrites the first, so the duration runs from the latest
        // start; elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
        durationStarts.put(event, SystemClock.elapsedRealtime());
    }

    /**
     * Sends the time in ms since the event's start; an end without a start sends nothing.
     */
    public static void onNewEventDurationEnd(String event) {
        // Removing the start pairs it with one end: a second end without a new start logs and
        // sends nothing.
        Long start = durationStarts.remove(event);
        if (start == null) {
            UserApp.LogD(TAG, "onNewEventDurationEnd without a start: " + event);
            return;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("event", event);
        // A start at 10000 ms and an end at 12500 ms give a duration of 2500.
        data.put("duration", SystemClock.elapsedRealtime() - start);
        StatisticsService.send("new_event_duration", data);
    }

    public static void onDuration(String event, String label, int count) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("event", event);
        data.put("label", label);
        // Unlike onNewEventDurationEnd, nothing is timed here: the caller's count is sent as the
        // duration.
        data.put("duration", count);
        StatisticsService.send("duration", data);
    }

    /************************ helpers ************************/

    /**
     * True the first time an event of that kind, name and label is asked for, on this run or any
     * earlier one.
     */
    private static boolean firstTime(String kind, String event, String label) {
        // ("event", "lvl", "win") gives "event|lvl|win" and ("new_event", "lvl", null) gives
        // "new_event|lvl"; an empty label keeps its separator, "event|lvl|".
        String key = label == null ? kind + "|" + event : kind + "|" + event + "|" + label;
        SharedPreferences prefs = UserApp.curApp().getSharedPreferences(ONCE_PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(key, false)) {
            return false;
        }
        // The flag is stored before the event is sent; apply() updates the in-memory preferences
        // at once and writes to disk in the background, so a second call in the same run already
        // sees it.
        prefs.edit().putBoolean(key, true).apply();
        return true;
    }

    private static String getString(String name) {
        return ResourceUtil.getResourceString(UserApp.curApp(), new ResourceUtil.ResourceKey(name, "string"));
    }

    private static int getInteger(String name) {
        return UserApp.curApp().getResources().getInteger(CtUrlHelper.getIdByName("integer", name));
    }

    private static void openUrl(Activity act, String url) {
        // When no app handles the URL, startActivity throws ActivityNotFoundException, which
        // reaches the caller.
        act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
