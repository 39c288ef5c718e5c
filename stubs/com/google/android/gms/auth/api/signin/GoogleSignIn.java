/*
 * Stand-in for the Play Games sign-in service (not rebuilt here): the sign-in screen's result Intent
 * carries the chosen account's email in the extra EXTRA_ACCOUNT; reading a successful result remembers the
 * account in the app's SharedPreferences until sign-out.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";
    private static final String KEY_ACCOUNT = "account";
    /** The app's context, from the last getClient: the result Intent alone names no app. */
    private static Context appContext;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        appContext = activity.getApplicationContext();
        return new GoogleSignInClient(appContext);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (email == null) {
            return signInRequired();
        }
        prefs(appContext).edit().putString(KEY_ACCOUNT, email).apply();
        return Tasks.forResult(new GoogleSignInAccount(email));
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = prefs(context).getString(KEY_ACCOUNT, null);
        return email == null ? null : new GoogleSignInAccount(email);
    }

    static void forget(Context context) {
        prefs(context).edit().remove(KEY_ACCOUNT).apply();
    }

    static Task<GoogleSignInAccount> signInRequired() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("googleSignIn", Context.MODE_PRIVATE);
    }
}
