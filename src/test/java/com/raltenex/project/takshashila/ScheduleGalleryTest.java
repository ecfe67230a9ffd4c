/*
 * Robolectric tests of the main page's sections. Server tests start FestServer, reach the main
 * page through MainPageTest.skip, open a section with MainPageTest.section, then poll with
 * Robo.until while the main looper runs, so the asynchronous answer can land. The
 * festserver.schedule system property, which picks the schedule folder, is cleared after each
 * test.
 */
package com.raltenex.project.takshashila;

import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltenex.project.takshashila.fragment.ContactFragment;
import com.raltenex.project.takshashila.fragment.PlaceholderFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScheduleGalleryTest {

    /**
     * The property is JVM-wide, so clearing it after every test, failed ones too, keeps a folder
     * one test chose from reaching the next test.
     */
    @After
    public void serveTheDefaultFolder() {
        System.clearProperty("festserver.schedule");
    }

    /** Opens the schedule from the menu and answers its layout once something is in it. */
    private static ViewGroup schedule() throws Exception {
        Robo.startServer();
        MainPageActivity activity = MainPageTest.skip(false);
        final ViewGroup layout = MainPageTest.section(activity, "Schedule").getView().findViewById(R.id.layout);
        // Any first child ends the wait, an image or the Try Again view alike, so each caller
        // checks which outcome it got.
        Robo.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return layout.getChildCount() > 0;
            }
        });
        return layout;
    }

    /**
     * The failure shape: exactly one child, a TextView reading Try Again; any other view type
     * fails with a ClassCastException.
     */
    private static void assertTryAgain(ViewGroup layout) {
        assertEquals(1, layout.getChildCount());
        assertEquals("Try Again", ((TextView) layout.getChildAt(0)).getText().toString());
    }

    @Test
    public void theScheduleStacksOneImagePerServedFile() throws Exception {
        ViewGroup layout = schedule();
        // The relative path resolves against the working directory; where stubs/images/schedule is
        // absent, list() gives null and this throws.
        assertEquals(new File("stubs/images/schedule").list().length, layout.getChildCount());
        for (int i = 0; i < layout.getChildCount(); i++)
            assertNotNull(((BitmapDrawable) ((ImageView) layout.getChildAt(i)).getDrawable()).getBitmap());
    }

    @Test
    public void anEmptyAnswerAnErrorAndNoConnectivityShowTryAgain() throws Exception {
        // An empty temporary folder gives an empty answer.
        System.setProperty("festserver.schedule", Files.createTempDirectory("schedule").toString());
        assertTryAgain(schedule());
        // A folder that does not exist gives an error answer, which also raises a Try Again toast.
        System.setProperty("festserver.schedule", "no-such-folder");
        assertTryAgain(schedule());
        assertEquals("Try Again", ShadowToast.getTextOfLatestToast());
        // Clearing the shadow ConnectivityManager's active network leaves the app with no
        // connection, and the toast then names that cause.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertTryAgain(schedule());
        assertEquals("No internet available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGalleryHoldsTheServedImagesInTwoColumns() throws Exception {
        Robo.startServer();
        MainPageActivity activity = MainPageTest.skip(false);
        final RecyclerView grid = MainPageTest.section(activity, "Gallery").getView().findViewById(R.id.recyclerView);
        // The wait ends once the grid has an adapter; its item count is then compared with the
        // files in stubs/images/gallery.
        Robo.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null;
            }
        });
        assertEquals(new File("stubs/images/gallery").list().length, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void leavingTheScheduleBeforeItsAnswerLeavesThePageShown() throws Exception {
        Robo.startServer();
        MainPageActivity activity = MainPageTest.skip(false);
        MainPageTest.section(activity, "Schedule");
        ShadowDialog.getLatestDialog().cancel();
        activity.onClick(null, "Contact", null);
        activity.getSupportFragmentManager().executePendingTransactions();
        // The sleep gives the server time to answer, and idling then delivers that answer after
        // the switch to Contact, which must still fill main_container.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof ContactFragment);
    }

    @Test
    public void aDayTabShowsOnlyThatDaysEntriesAlsoWhenRecreated() {
        ActivityController<MainPageActivity> controller = Robolectric.buildActivity(MainPageActivity.class).setup();
        ArrayList<Data> entries = new ArrayList<>(Arrays.asList(new Data("1", "Opening"), new Data("2", "Hackathon"),
                new Data("3", "Finale"), new Data("2", "Band night")));
        // Of the four entries only Hackathon and Band night carry "2", so day 2 must list exactly
        // those two, in list order.
        controller.get().changeFragment(PlaceholderFragment.newInstance(2, entries));
        for (int i = 0; i < 2; i++) {
            // The second pass recreates the activity, as a configuration change would, and expects
            // the same two rows.
            if (i == 1)
                controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = controller.get().findViewById(R.id.recycler_view);
            assertEquals(2, list.getChildCount());
            assertEquals("Hackathon", ((TextView) list.getChildAt(0)).getText().toString());
            assertEquals("Band night", ((TextView) list.getChildAt(1)).getText().toString());
        }
    }
}
