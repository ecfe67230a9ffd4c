// Stand-in for Google Play services' GoogleSignIn (sign-in services are not rebuilt here).
// The sign-in Intent (action ACTION_SIGN_IN) is answered by a result whose data Intent carries the
// account as String extras: EXTRA_EMAIL ("email"), EXTRA_DISPLAY_NAME ("displayName") and EXTRA_ID ("id").
// Data that is null or has no EXTRA_ID carries no account: the task's getResult throws ApiException.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_ID = "id";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        // Activity and options are ignored.
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        final GoogleSignInAccount account = data == null || data.getStringExtra(EXTRA_ID) == null ? null
                : new GoogleSignInAccount(data.getStringExtra(EXTRA_EMAIL),
                        data.getStringExtra(EXTRA_DISPLAY_NAME), data.getStringExtra(EXTRA_ID));
        return new Task<GoogleSignInAccount>() {
            @Override
            public <X extends Throwable> GoogleSignInAccount getResult(Class<X> exceptionType) throws X {
                if (account == null) {
                    // For a type that ApiException is not, cast throws ClassCastException; Play
                    // services' Task throws RuntimeExecutionException.
                    throw exceptionType.cast(new ApiException(12501) /* sign-in cancelled */);
                }
                return account;
            }
        };
    }
}
