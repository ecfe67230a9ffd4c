// Stand-in for the Facebook SDK's GraphRequest (sign-in services are not rebuilt here): a "me" request answered from
// the account the token was issued for: "id", plus those of the comma-separated "fields" parameter the account
// has (only "name"; the stand-in's accounts have no email). The callback runs later on the main Looper;
// without a token it gets a null object.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    public void executeAsync() {
        final JSONObject object = answer();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This response holds no error even without a token, unlike the SDK's.
                callback.onCompleted(object, new GraphResponse());
            }
        });
    }

    private JSONObject answer() {
        if (token == null) {
            return null;
        }
        Profile profile = token.getProfile();
        try {
            JSONObject object = new JSONObject().put("id", profile.getId());
            // Without fields only id comes back; the Graph API's default for me adds name.
            String fields = parameters.getString("fields", "");
            for (String field : fields.split(",")) {
                if (field.trim().equals("name") && profile.getName() != null) {
                    object.put("name", profile.getName());
                }
            }
            return object;
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
    }
}
