/*
 * Robolectric tests for the sign-up screen, reached from the sign-in page, plus the helpers that
 * LoginTest and EventsTest reuse. fill types a full valid form, and signUp submits it and waits
 * until the user preferences hold an id. Each test varies one part: a repeated email, invalid
 * fields, no network, or a form filled from a Google or Facebook result, which also sets the
 * stored login kind. After every test the Facebook current profile is cleared, so a profile set by
 * one test is not seen by the next.
 */
package com.raltenex.project.takshashila;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.facebook.Profile;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @After
    public void signOut() {
        // The current profile is set through a static method, so without this reset it would carry
        // over into later tests.
        Profile.setCurrentProfile(null);
    }

    static RegisterActivity open() {
        SignInPageActivity signIn = Robolectric.buildActivity(SignInPageActivity.class).setup().get();
        signIn.findViewById(R.id.signupbutton).performClick();
        return Robo.next(signIn, RegisterActivity.class);
    }

    /**
     * Sets the text directly, with no key events.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills all seven fields with valid values; only the email and password vary between callers.
     */
    static void fill(RegisterActivity activity, String email, String password) {
        type(activity, R.id.username, "Asha");
        type(activity, R.id.college, "City College");
        type(activity, R.id.mobile, "9876543210");
        type(activity, R.id.mail, email);
        type(activity, R.id.DOB, "01/02/2001");
        type(activity, R.id.department, "CSE");
        type(activity, R.id.password, password);
    }

    /** Signs up through the form against the server stand-in and answers the stored profile. */
    static SharedPreferences signUp(final RegisterActivity activity) throws Exception {
        // Started before submitting, because the click sends the sign-up request.
        Robo.startServer();
        activity.findViewById(R.id.submit).performClick();
        final SharedPreferences user = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        // Polls until the answer to the form stores an id.
        Robo.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return user.contains("id");
            }
        });
        return user;
    }

    @Test
    public void signUpStoresTheProfileAndARepeatedEmailAlreadyExists() throws Exception {
        // The nano-time address keeps the first sign-up from reusing an email registered by an
        // earlier run.
        String email = "asha" + System.nanoTime() + "@college.example";
        RegisterActivity activity = open();
        fill(activity, email, "secret");
        SharedPreferences user = signUp(activity);
        assertEquals(email, user.getString("email", null));
        assertEquals("manual", user.getString("login", null));
        assertEquals("City College", user.getString("collegename", null));
        Robo.next(activity, MainPageActivity.class);

        // The same email with another password must be refused with a toast, awaited because the
        // answer comes back from the server.
        RegisterActivity again = open();
        fill(again, email, "other");
        again.findViewById(R.id.submit).performClick();
        Robo.untilToast("Already Exists");
    }

    @Test
    public void validateStopsAtTheFirstBadField() {
        RegisterActivity activity = open();
        // The email stays invalid while the mobile number and then the password are broken too;
        // showedToast looks through every toast shown so far, not just the last one.
        fill(activity, "not-an-email", "secret");
        activity.findViewById(R.id.submit).performClick();
        assertTrue(ShadowToast.showedToast("Enter a valid email"));
        type(activity, R.id.mobile, "98765");
        activity.findViewById(R.id.submit).performClick();
        assertTrue(ShadowToast.showedToast("Mobile number should be 10digits"));
        type(activity, R.id.password, "abc");
        activity.findViewById(R.id.submit).performClick();
        assertTrue(ShadowToast.showedToast("Password should be greater than 6 characters"));
        // The last toast is the general message, so it follows the field-specific one, and no
        // activity is started.
        assertEquals("Check the values Entered!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutConnectivityNothingIsSent() {
        RegisterActivity activity = open();
        fill(activity, "asha@college.example", "secret");
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the device look offline, and the form must stop before
        // sending.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.findViewById(R.id.submit).performClick();
        assertEquals("No internet available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void googleSignInFillsTheFormAndSignsUpAsGoogle() throws Exception {
        RegisterActivity activity = open();
        activity.findViewById(R.id.google).performClick();
        // The Google button starts an activity for a result; its request intent is answered with
        // email, display name and id extras.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String email = "g" + System.nanoTime() + "@mail.example";
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_EMAIL, email)
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Ravi")
                .putExtra(GoogleSignIn.EXTRA_ID, "g-1234"));
        assertEquals("Ravi", ((EditText) activity.findViewById(R.id.username)).getText().toString());
        assertEquals(email, ((EditText) activity.findViewById(R.id.mail)).getText().toString());
        // The password field and linelayout are hidden once the Google result has filled the form.
        assertEquals(View.GONE, activity.findViewById(R.id.password).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linelayout).getVisibility());
        type(activity, R.id.college, "City College");
        type(activity, R.id.mobile, "9876543210");
        type(activity, R.id.DOB, "01/02/2001");
        type(activity, R.id.department, "ECE");
        // The remaining fields are typed by hand, and the stored login kind must be google.
        assertEquals("google", signUp(activity).getString("login", null));
        // Logging in by email with the Google id as the password must fail.
        LoginActivity login = LoginTest.open();
        type(login, R.id.mail, email);
        type(login, R.id.password, "g-1234");
        login.findViewById(R.id.submit).performClick();
        Robo.untilToast("Wrong email or password");
    }

    @Test
    public void aGoogleResultWithoutAnAccountChangesNothing() {
        RegisterActivity activity = open();
        activity.findViewById(R.id.google).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled result with no data leaves linelayout visible, so the manual form is
        // unchanged.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linelayout).getVisibility());
    }

    @Test
    public void facebookLoginFillsTheNameAndSignsUpAsFacebook() throws Exception {
        RegisterActivity activity = open();
        // With no current profile, the Facebook button reports a cancelled login.
        activity.findViewById(R.id.facebooklogin).performClick();
        assertEquals("login cancelled", ShadowToast.getTextOfLatestToast());

        // Once a profile is set, pressing again fills the username from it, which is awaited by
        // polling.
        Profile.setCurrentProfile(new Profile("fb-77", "Meera"));
        activity.findViewById(R.id.facebooklogin).performClick();
        Robo.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Meera".equals(((EditText) activity.findViewById(R.id.username)).getText().toString());
            }
        });
        type(activity, R.id.mail, "m" + System.nanoTime() + "@mail.example");
        type(activity, R.id.college, "City College");
        type(activity, R.id.mobile, "9876543210");
        type(activity, R.id.DOB, "01/02/2001");
        type(activity, R.id.department, "EEE");
        // The stored login kind must be facebook.
        assertEquals("facebook", signUp(activity).getString("login", null));
    }
}
