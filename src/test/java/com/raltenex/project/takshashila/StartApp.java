/*
 * Asserts nothing, so it passes unless start-up throws. print walks the view tree depth first from
 * the decor view, so texts come out in layout order, and Buttons show too, since they are
 * TextViews.
 */
package com.raltenex.project.takshashila;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the server stand-in, creates and resumes the launcher
 * activity and prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Robo.startServer();
        SignInPageActivity activity = Robolectric.buildActivity(SignInPageActivity.class).setup().get();
        System.out.println("Started " + activity.getLocalClassName() + ", showing:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so texts of hidden parts
        // are left out.
        if (view instanceof TextView && view.isShown())
            System.out.println("  [" + ((TextView) view).getText() + "]");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
