// Stand-in for the Facebook SDK's ProfileTracker (sign-in services are not rebuilt here): once started, told of
// every Profile.setCurrentProfile, on the thread that made it.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {
    private static final List<ProfileTracker> started = new ArrayList<>();

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    /**
     * Trackers start only here; the SDK's constructor already starts tracking.
     */
    public void startTracking() {
        if (!started.contains(this)) {
            started.add(this);
        }
    }

    static void notifyChanged(Profile oldProfile, Profile newProfile) {
        for (ProfileTracker tracker : new ArrayList<>(started)) {
            tracker.onCurrentProfileChanged(oldProfile, newProfile);
        }
    }
}
