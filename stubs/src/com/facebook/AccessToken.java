// Stand-in for the Facebook SDK's AccessToken (sign-in services are not rebuilt here): stands for the token of the
// account it was issued for; the current one follows Profile.setCurrentProfile.
package com.facebook;

public class AccessToken {
    private static AccessToken current;

    private final Profile profile;

    /**
     * The SDK builds tokens from token strings and ids, not Profiles.
     */
    AccessToken(Profile profile) {
        this.profile = profile;
    }

    Profile getProfile() {
        return profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    static void setCurrentAccessToken(AccessToken token) {
        AccessToken old = current;
        current = token;
        AccessTokenTracker.notifyChanged(old, token);
    }
}
