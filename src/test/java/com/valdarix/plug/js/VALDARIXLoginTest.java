package com.valdarix.plug.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.signin.SignInService;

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
public class VALDARIXLoginTest {
    private Activity activity;
    private int seen;

    @Before
    public void setUp() throws Exception {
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
        shadowOf(Looper.getMainLooper()).idle();
        List<String> all = Cocos2dxJavascriptJavaBridge.getEvaluated();
        for (int i = all.size() - 1; i >= seen; i--) {
            String s = all.get(i);
            if (s.contains("(\"" + func + "\",")) {
                seen = i + 1;
                return JsonParser.parseString(s.substring(s.indexOf('{'), s.length() - 1)).getAsJsonObject();
            }
        }
        fail("no " + func);
        return null;
    }

    private static String userId() {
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
        assertEquals(1, js("onLoginFaildCallback").get("code").getAsInt());
        VALDARIXPlug.switchLogin();
        assertEquals(1, js("onSwitchLoginFaildCallback").get("code").getAsInt());
        assertEquals("{}", VALDARIXPlug.getLoginUserInfo());
    }
}
