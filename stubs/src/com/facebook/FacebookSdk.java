// Stand-in for the Facebook SDK's FacebookSdk (sign-in services are not rebuilt here): nothing to initialize.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    /**
     * Empty, unlike the SDK's, which loads its settings.
     */
    public static void sdkInitialize(Context context) {
    }
}
