/*
 * Robolectric tests of the sign-in screen's routing; each test builds a fresh SignInPageActivity
 * through launch and reads what it started from its shadow.
 */
package com.raltenex.project.takshashila;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private SignInPageActivity launch() {
        return Robolectric.buildActivity(SignInPageActivity.class).setup().get();
    }

    @Test
    public void buttonsOpenSignUpLogInAndSkipToTheMainPage() {
        SignInPageActivity activity = launch();
        activity.findViewById(R.id.signupbutton).performClick();
        // Robo.next takes the activity just started off the shadow's list and fails on another
        // class, so each click is checked on its own.
        Robo.next(activity, RegisterActivity.class);
        activity.findViewById(R.id.loginbutton).performClick();
        Robo.next(activity, LoginActivity.class);
        activity.findViewById(R.id.skipbutton).performClick();
        assertEquals("none", activity.getSharedPreferences("user", Context.MODE_PRIVATE).getString("login", null));
        Robo.next(activity, MainPageActivity.class);
    }

    @Test
    public void aStoredUserGoesStraightToTheMainPage() {
        // commit writes at once, so the name is stored before the activity is built; with it set,
        // the screen must finish without any click.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)
                .edit().putString("name", "Asha").commit();
        SignInPageActivity activity = launch();
        assertTrue(activity.isFinishing());
        assertEquals(MainPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
