// Stand-in for the sign-in service, which can't be had here: a sign-in answers on the main looper
// with a new account whose id is a new UUID; that account stays the signed-in one until the next
// sign-in.
package com.signin;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class SignInService {
    public interface SignInListener {
        void onSignedIn(Account account);
    }

    public static final class Account {
        private final String userId;

        Account(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }

    private static final SignInService instance = new SignInService();
    private volatile Account account;

    private SignInService() {
    }

    public static SignInService getInstance() {
        return instance;
    }

    public void signIn(final SignInListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                account = new Account(UUID.randomUUID().toString());
                listener.onSignedIn(account);
            }
        });
    }

    public Account getAccount() {
        return account;
    }
}
