/*
 * Robolectric tests of the main page, plus shared helpers the other test classes use to reach it.
 * skip goes from the sign-in page to the main page, section opens a side-menu entry and answers
 * the fragment in the main container, find searches a view tree by type and text, and tap sends
 * real touch events through the activity. The side menu is the static MainPageActivity.mDrawer, so
 * its open state is read there, not from the activity. The tests cover every menu section, the
 * home slider and its image buttons, the walkthrough, a social link and how the open menu handles
 * touches.
 */
package com.raltenex.project.takshashila;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.raltenex.project.takshashila.ResideMenu.ResideMenuItem;
import com.raltenex.project.takshashila.fragment.BottomContactFragment;
import com.raltenex.project.takshashila.fragment.CausesFragment;
import com.raltenex.project.takshashila.fragment.ContactFragment;
import com.raltenex.project.takshashila.fragment.FunZoneFragment;
import com.raltenex.project.takshashila.fragment.GalleryGridFragment;
import com.raltenex.project.takshashila.fragment.HospitalityFragment;
import com.raltenex.project.takshashila.fragment.MainFragment;
import com.raltenex.project.takshashila.fragment.MainPageFragment;
import com.raltenex.project.takshashila.fragment.NewScheduleFragment;
import com.raltenex.project.takshashila.fragment.ProFragment;
import com.raltenex.project.takshashila.fragment.ProShowFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    /** Skips from the launcher to the main page, with the walkthrough done unless asked for. */
    static MainPageActivity skip(boolean walkthrough) {
        // Marking the walkthrough done in the user preferences before the main page starts keeps
        // it from showing; commit writes synchronously, so the activity sees the value.
        if (!walkthrough)
            RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("key", "done").commit();
        SignInPageActivity signIn = Robolectric.buildActivity(SignInPageActivity.class).setup().get();
        signIn.findViewById(R.id.skipbutton).performClick();
        return Robo.next(signIn, MainPageActivity.class);
    }

    /**
     * Searches depth-first, parent before children, and returns the first match or null. A null
     * text matches any view of the type; otherwise a TextView matches by exact text, and a
     * ResideMenuItem matches when any TextView inside it has that text. Because && binds tighter
     * than ||, the type check applies to all three cases.
     */
    static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || root instanceof TextView && text.equals(((TextView) root).getText().toString())
                || root instanceof ResideMenuItem && find(root, TextView.class, text) != null))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null)
                    return found;
            }
        return null;
    }

    static void openMenu(MainPageActivity activity) {
        // Clicks the first ImageButton found in the toolbar to open the menu.
        find(activity.getToolbar(), ImageButton.class, null).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainPageActivity.mDrawer.isOpened());
    }

    /** Opens a section through the side menu and answers the fragment shown. */
    static Fragment section(MainPageActivity activity, String title) {
        openMenu(activity);
        find(MainPageActivity.mDrawer, ResideMenuItem.class, title).performClick();
        // Idling lets the menu close and the fragment transaction commit before the container is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MainPageActivity.mDrawer.isOpened());
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * Sends a down and, 50 ms later, an up at window coordinates through the activity, so the
     * whole window hierarchy, menu included, decides which view gets the touch; then drains the
     * looper.
     */
    static void tap(Activity activity, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Aims at the view's centre in window coordinates: a view at (40, 300) sized 100 by 60 is
        // tapped at (90, 330).
        tap(activity, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    @Test
    public void theMenuOpensEverySection() throws Exception {
        // The Gallery and Schedule sections download data, so the server must be running first.
        Robo.startServer();
        MainPageActivity activity = skip(false);
        assertTrue(section(activity, "Causes") instanceof CausesFragment);
        assertEquals("Causes", activity.getToolbar().getTitle());
        assertTrue(section(activity, "Pro Shows") instanceof ProShowFragment);
        assertTrue(section(activity, "Fun Zone") instanceof FunZoneFragment);
        assertTrue(section(activity, "Contact") instanceof ContactFragment);
        assertTrue(section(activity, "Home") instanceof MainPageFragment);
        // The downloads answer into their fragment, so each is let finish before the next.
        final GalleryGridFragment gallery = (GalleryGridFragment) section(activity, "Gallery");
        Robo.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) gallery.getView().findViewById(R.id.recyclerView)).getAdapter() != null;
            }
        });
        final NewScheduleFragment schedule = (NewScheduleFragment) section(activity, "Schedule");
        Robo.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewGroup) schedule.getView().findViewById(R.id.layout)).getChildCount() > 0;
            }
        });
        section(activity, "Events");
        Robo.next(activity, EventsMenuActivity.class);
    }

    @Test
    public void theSliderAdvancesAndTheImagesSwapTheChild() throws Exception {
        MainPageActivity activity = skip(false);
        final ViewPager slider = activity.findViewById(R.id.homeviewpager);
        // The slider has four slides, and the wait below needs it to move on to item 1 by itself.
        assertEquals(4, slider.getAdapter().getCount());
        Robo.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return slider.getCurrentItem() == 1;
            }
        });
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(home.getChildFragmentManager().findFragmentById(R.id.container) instanceof MainFragment);
        // Clicking image1 to image3 each swaps the home section's child container to the matching
        // fragment.
        int[] images = {R.id.image1, R.id.image2, R.id.image3};
        Class<?>[] children = {ProFragment.class, HospitalityFragment.class, BottomContactFragment.class};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(images[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(children[i], home.getChildFragmentManager().findFragmentById(R.id.container).getClass());
        }
        // After leaving home, 2.5 s of real time plus a drained looper must not move the slider,
        // so advancing stops once the section is gone.
        section(activity, "Contact");
        int shown = slider.getCurrentItem();
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, slider.getCurrentItem());
    }

    @Test
    public void theWalkthroughStepsToTheEndAndIsStoredDone() {
        MainPageActivity activity = skip(true);
        ShowcaseView showcase = find(activity.getWindow().getDecorView(), ShowcaseView.class, null);
        // Three presses of the showcase button; before each press the preferences must not yet say
        // done, and after each the showcase is still shown.
        for (String next : new String[]{"Pro Shows", "Hospitality", "Contact Us"}) {
            assertFalse("done".equals(activity.getSharedPreferences("user", Context.MODE_PRIVATE).getString("key", null)));
            find(showcase, Button.class, null).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(showcase.isShowing());
        }
        // Only after the last step is the walkthrough stored as done.
        assertEquals("done", activity.getSharedPreferences("user", Context.MODE_PRIVATE).getString("key", null));
    }

    @Test
    public void aSocialButtonOpensItsPageThroughAChooser() {
        MainPageActivity activity = skip(false);
        // image3 brings up the contact child, which holds the social buttons.
        activity.findViewById(R.id.image3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.youtube).performClick();
        // The page is not opened directly but wrapped in a chooser; the chooser's inner intent
        // carries the page address.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent page = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://www.youtube.com/examplefest", page.getDataString());
    }

    @Test
    public void anOpenMenuTakesTapsOnItsItemsAndCloseOnTheContent() {
        MainPageActivity activity = skip(false);
        View content = activity.findViewById(R.id.main_container);
        openMenu(activity);
        // A tap 5 px from the right edge at mid-height lands on the content beside the open menu:
        // it closes the menu and leaves the home fragment in place.
        tap(activity, content.getRootView().getWidth() - 5, content.getRootView().getHeight() / 2f);
        assertFalse(MainPageActivity.mDrawer.isOpened());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MainPageFragment);

        openMenu(activity);
        // A real touch on the Events item still reaches it while the menu is open, closing the
        // menu and starting the events activity.
        tap(activity, find(MainPageActivity.mDrawer, ResideMenuItem.class, "Events"));
        assertFalse(MainPageActivity.mDrawer.isOpened());
        Robo.next(activity, EventsMenuActivity.class);
    }

    @Test
    public void aClosedMenuLetsTouchesReachTheContent() {
        MainPageActivity activity = skip(false);
        // With the menu closed, a touch on image2 reaches the content and swaps in the hospitality
        // child.
        tap(activity, activity.findViewById(R.id.image2));
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(home.getChildFragmentManager().findFragmentById(R.id.container) instanceof HospitalityFragment);
        assertFalse(MainPageActivity.mDrawer.isOpened());
    }
}
