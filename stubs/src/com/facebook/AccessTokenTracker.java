// Stand-in for the Facebook SDK's AccessTokenTracker (sign-in services are not rebuilt here): once started, told of
// every change of the current AccessToken, on the thread that made it.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class AccessTokenTracker {
    private static final List<AccessTokenTracker> started = new ArrayList<>();

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    /**
     * Trackers start only here; the SDK's tracker constructor already starts tracking.
     */
    public void startTracking() {
        if (!started.contains(this)) {
            started.add(this);
        }
    }

    static void notifyChanged(AccessToken oldToken, AccessToken newToken) {
        for (AccessTokenTracker tracker : new ArrayList<>(started)) {
            tracker.onCurrentAccessTokenChanged(oldToken, newToken);
        }
    }
}
