/*
 * Signs in through SignInService's singleton and keeps the signed-in user's id in userInfo, which
 * getUserInfo serialises for the game. dbtLogin and switchLogin share signIn and differ in which
 * VALDARIXPlug callbacks get the result; overrideUserInfo refreshes userInfo from the service's
 * current account without signing in.
 */
package com.valdarix.plug.js;

import android.app.Activity;

import com.google.gson.Gson;
import com.pdragon.common.UserApp;
import com.signin.SignInService;

import java.util.HashMap;

/**
 * 登录: signs in through the sign-in service and keeps the signed-in user's info for the game.
 */
public class VALDARIXLogin {

    private static final String TAG = "VALDARIXLogin";
    private static VALDARIXLogin instance;
    /**
     * keep swaps in a whole new map instead of editing this one, so with volatile a reader on
     * another thread sees either the old map or the new one, complete.
     */
    private volatile HashMap<String, Object> userInfo = new HashMap<>();

    public static synchronized VALDARIXLogin getInstance() {
        if (instance == null) {
            instance = new VALDARIXLogin();
        }
        return instance;
    }

    public void dbtLogin(Activity activity) {
        UserApp.LogD(TAG, "dbtLogin");
        signIn(activity, false);
    }

    public void switchLogin(Activity activity) {
        UserApp.LogD(TAG, "switchLogin");
        signIn(activity, true);
    }

    /** The signed-in user as JSON ({"userId":...}), or "{}" when no one is signed in. */
    public String getUserInfo(Activity activity) {
        return new Gson().toJson(userInfo);
    }

    /** Reads the user info again from the sign-in service. */
    public void overrideUserInfo(Activity activity) {
        keep(SignInService.getInstance().getAccount());
    }

    private void keep(SignInService.Account account) {
        HashMap<String, Object> info = new HashMap<>();
        // A null account leaves the map empty, so getUserInfo returns "{}".
        if (account != null) {
            info.put("userId", account.getUserId());
        }
        userInfo = info;
    }

    private void signIn(Activity activity, final boolean isSwitch) {
        // With no usable activity, the failure callback gets code 1 at once and the sign-in
        // service is not called.
        if (activity == null || activity.isFinishing()) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("code", 1);
            param.put("msg", "no activity to sign in on");
            String json = new Gson().toJson(param);
            if (isSwitch) {
                VALDARIXPlug.onSwitchLoginFaildCallback(json);
            } else {
                VALDARIXPlug.onLoginFaildCallback(json);
            }
            return;
        }
        SignInService.getInstance().signIn(new SignInService.SignInListener() {
            @Override
            public void onSignedIn(SignInService.Account account) {
                keep(account);
                // A copy gets code 0 added, so the game receives the keys userId and code while
                // the stored userInfo keeps no code.
                HashMap<String, Object> param = new HashMap<>(userInfo);
                param.put("code", 0);
                String json = new Gson().toJson(param);
                if (isSwitch) {
                    VALDARIXPlug.onSwitchLoginSuccessCallback(json);
                } else {
                    VALDARIXPlug.onLoginSuccessCallback(json);
                }
            }
        });
    }
}
