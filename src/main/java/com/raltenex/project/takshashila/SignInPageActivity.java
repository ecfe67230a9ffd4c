/*
 * Entry screen that offers sign-up, login or skipping, and leaves at once for MainPageActivity
 * when a name is already stored in the "user" preferences. onStart loads those preferences, and
 * the skip button uses them to record "none" as the login method before opening the main page.
 */
package com.raltenex.project.takshashila;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import info.hoang8f.widget.FButton;

public class SignInPageActivity extends AppCompatActivity {
    SharedPreferences preferences;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_page);
        // Logs the device model, brand and manufacturer each time the screen is created.
        Log.e("Model",Build.MODEL+"\n"+Build.BRAND+"\n"+Build.MANUFACTURER);
        FButton signup,login,skip;
        signup=findViewById(R.id.signupbutton);
        login=findViewById(R.id.loginbutton);
        skip=findViewById(R.id.skipbutton);
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SignInPageActivity.this,RegisterActivity.class));
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SignInPageActivity.this,LoginActivity.class));
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // preferences is assigned in onStart, which runs before any click can arrive.
                preferences.edit().putString("login","none").commit();
                startActivity(new Intent(SignInPageActivity.this,MainPageActivity.class));
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        preferences = getSharedPreferences("user", MODE_PRIVATE);
        // The "none" default stands for no stored name, so any saved name, such as the one
        // RegisterActivity writes, skips this screen.
        if (!preferences.getString("name", "none").equals("none")) {
            finish();
            startActivity(new Intent(SignInPageActivity.this, MainPageActivity.class));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
