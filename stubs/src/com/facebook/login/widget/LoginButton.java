// Stand-in for the Facebook SDK's LoginButton (sign-in services are not rebuilt here): a click reports onSuccess with
// the current AccessToken if an account is signed in through Profile.setCurrentProfile, else onCancel.
package com.facebook.login.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (TextUtils.isEmpty(getText())) {
            setText("Log in with Facebook");
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logIn();
            }
        });
    }

    /**
     * The CallbackManager is ignored; the SDK delivers results through it.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    private void logIn() {
        if (callback == null) {
            return;
        }
        // Signed in, a click succeeds again; the SDK's button offers log-out instead.
        if (Profile.getCurrentProfile() != null) {
            callback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
        } else {
            callback.onCancel();
        }
    }
}
