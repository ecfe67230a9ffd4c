// Stand-in for Google Play services' GoogleSignInClient (sign-in services are not rebuilt here): hands out the sign-in Intent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    /** An Intent with action GoogleSignIn.ACTION_SIGN_IN; nothing on this machine answers it except a test. */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }
}
