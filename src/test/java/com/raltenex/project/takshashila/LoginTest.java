/*
 * Robolectric tests for the email login screen, opened from the sign-in page's login button. One
 * test signs an account up through RegisterTest, wipes the stored profile, then logs in with a
 * wrong and then a right password and checks the profile written back. The other checks that empty
 * fields are stopped before any request is made.
 */
package com.raltenex.project.takshashila;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    static LoginActivity open() {
        SignInPageActivity signIn = Robolectric.buildActivity(SignInPageActivity.class).setup().get();
        signIn.findViewById(R.id.loginbutton).performClick();
        return Robo.next(signIn, LoginActivity.class);
    }

    @Test
    public void aSignedUpAccountLogsInAndAWrongOneIsTold() throws Exception {
        // A nano-time address keeps the email unused by earlier runs.
        String email = "kiran" + System.nanoTime() + "@college.example";
        RegisterActivity register = RegisterTest.open();
        RegisterTest.fill(register, email, "secret");
        String id = RegisterTest.signUp(register).getString("id", null);
        final SharedPreferences user = register.getSharedPreferences("user", Context.MODE_PRIVATE);
        // Clearing the user preferences with a synchronous commit means any id seen later was
        // written by the login, not by the sign-up.
        user.edit().clear().commit();

        LoginActivity activity = open();
        RegisterTest.type(activity, R.id.mail, email);
        RegisterTest.type(activity, R.id.password, "wrong");
        activity.findViewById(R.id.submit).performClick();
        // A wrong password must be answered with a toast, awaited because the check does not
        // finish during the click.
        Robo.untilToast("Wrong email or password");

        RegisterTest.type(activity, R.id.password, "secret");
        activity.findViewById(R.id.submit).performClick();
        // Polls until the login stores an id; the stored name must match the one typed on the
        // sign-up form.
        Robo.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return user.contains("id");
            }
        });
        assertEquals(id, user.getString("id", null));
        assertEquals("Asha", user.getString("name", null));
        assertEquals("manual", user.getString("login", null));
        // A successful login moves on to the main page.
        Robo.next(activity, MainPageActivity.class);
    }

    @Test
    public void emptyFieldsAreNotSent() {
        LoginActivity activity = open();
        activity.findViewById(R.id.submit).performClick();
        // The toast is checked without idling or waiting, so empty fields are rejected during the
        // click itself.
        assertTrue(ShadowToast.showedToast("Enter email and password"));
    }
}
