/*
 * Tests for login, account switching, the kept user-info JSON, and the purchase-to-confirmation
 * order flow, all through VALDARIXPlug's static calls. setUp clears two static singletons and then
 * builds the activity. Results are read from the JSON argument of callbacks recorded by
 * Cocos2dxJavascriptJavaBridge. js() keeps a cursor, seen, so that each look only searches entries
 * that arrived after the last callback it returned.
 */
package com.valdarix.plug.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.signin.SignInService;
import com.store.billing.StoreBilling;

import java.lang.reflect.Field;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VALDARIXPayLoginTest {
    private Activity activity;
    /**
     * Index of the first bridge entry that no earlier look has used up.
     */
    private int seen;

    @Before
    public void setUp() throws Exception {
        // Cleared before the activity is built, so login state from an earlier test cannot leak
        // in.
        for (Field f : new Field[] {VALDARIXPlug.class.getDeclaredField("gameActivity"),
                VALDARIXLogin.class.getDeclaredField("instance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        seen = Cocos2dxJavascriptJavaBridge.getEvaluated().size();
    }

    /** Runs posted work, then gives the JSON of the newest callback func sent to JS since the last look. */
    private JsonObject js(String func) {
        // idle() runs only work already due and does not advance the clock, so delayed posts stay
        // pending.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> all = Cocos2dxJavascriptJavaBridge.getEvaluated();
        // The search runs backwards, so the newest match wins, and moving seen past it also drops
        // any older, unread entries.
        for (int i = all.size() - 1; i >= seen; i--) {
            String s = all.get(i);
            if (s.contains("(\"" + func + "\",")) {
                seen = i + 1;
                // Takes the text from the first '{' up to the last character, which is left out,
                // so cb("f",{"code":0}) gives {"code":0}.
                return JsonParser.parseString(s.substring(s.indexOf('{'), s.length() - 1)).getAsJsonObject();
            }
        }
        // fail throws AssertionError; the return below is never reached.
        fail("no " + func);
        return null;
    }

    private static String userId() {
        // Assumes a user is kept; with "{}" the get gives null and getAsString throws.
        return JsonParser.parseString(VALDARIXPlug.getLoginUserInfo()).getAsJsonObject().get("userId").getAsString();
    }

    @Test
    public void loginSwitchAndUserInfo() {
        VALDARIXPlug.login();
        JsonObject login = js("onLoginSuccessCallback");
        assertEquals(0, login.get("code").getAsInt());
        String first = login.get("userId").getAsString();
        assertEquals(first, userId());

        VALDARIXPlug.switchLogin();
        String second = js("onSwitchLoginSuccessCallback").get("userId").getAsString();
        assertNotEquals(first, second);
        assertEquals(second, userId());

        // someone else signs in at the sign-in service: the kept info changes only on overrideUserInfo
        SignInService.getInstance().signIn(account -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(second, userId());
        VALDARIXPlug.overrideUserInfo();
        assertEquals(SignInService.getInstance().getAccount().getUserId(), userId());
    }

    @Test
    public void noUserBeforeLoginAndFinishingActivityFails() {
        assertEquals("{}", VALDARIXPlug.getLoginUserInfo());
        activity.finish();
        VALDARIXPlug.login();
        // With the activity finishing, login reports code 1 instead of succeeding.
        assertEquals(1, js("onLoginFaildCallback").get("code").getAsInt());
        VALDARIXPlug.switchLogin();
        assertEquals(1, js("onSwitchLoginFaildCallback").get("code").getAsInt());
        // Failed attempts leave the kept info empty.
        assertEquals("{}", VALDARIXPlug.getLoginUserInfo());
    }

    private JsonArray failedOrders() {
        VALDARIXPlug.getFailedOrders();
        // Reads the orders array from the callback's JSON.
        return js("getFailedOrdersByPlatCallback").getAsJsonArray("orders");
    }

    @Test
    public void paidOrderIsFailedUntilTheGameConfirmsIt() {
        // Makes the store pay the next purchase; without this call (as in the last test) the
        // purchase fails and no order is kept.
        StoreBilling.getInstance().payNextPurchase();
        VALDARIXPlug.buyProduct("gems_100", "level3");
        JsonObject pay = js("onPayResultCallback");
        assertEquals(0, pay.get("code").getAsInt());
        assertEquals("gems_100", pay.get("productId").getAsString());
        assertEquals("level3", pay.get("ext").getAsString());
        String orderId = pay.get("orderId").getAsString();

        // A paid order stays listed as failed until the game confirms it.
        JsonArray orders = failedOrders();
        assertEquals(1, orders.size());
        assertEquals(orderId, orders.get(0).getAsJsonObject().get("orderId").getAsString());

        VALDARIXPlug.notifyProductResult(orderId);
        JsonObject notify = js("onNotifyResultCallback");
        assertEquals(0, notify.get("code").getAsInt());
        assertEquals(orderId, notify.get("orderId").getAsString());
        // Confirmation removes the order from the list.
        assertEquals(0, failedOrders().size());
        // an order confirmed already (or never paid) is unknown
        VALDARIXPlug.notifyProductResult(orderId);
        assertEquals(1, js("onNotifyResultCallback").get("code").getAsInt());
    }

    @Test
    public void unpaidPurchaseIsNoOrder() {
        VALDARIXPlug.buyProduct("gems_100", "level3");
        JsonObject pay = js("onPayResultCallback");
        // An unpaid purchase reports code 1 but still echoes the product id.
        assertEquals(1, pay.get("code").getAsInt());
        assertEquals("gems_100", pay.get("productId").getAsString());
        assertEquals(0, failedOrders().size());
    }
}
