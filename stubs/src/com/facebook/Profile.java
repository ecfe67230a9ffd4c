// Stand-in for the Facebook SDK's Profile (sign-in services are not rebuilt here): the account signed in through
// setCurrentProfile, which also replaces the current AccessToken and tells started trackers of both changes.
package com.facebook;

public class Profile {
    private static Profile current;

    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    /** Signs the given account in (null signs out). */
    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        ProfileTracker.notifyChanged(old, profile);
        // The SDK's setCurrentProfile leaves the AccessToken alone; here a new one replaces it.
        AccessToken.setCurrentAccessToken(profile == null ? null : new AccessToken(profile));
    }
}
