/*
 * Robolectric tests for the events browser. Tiles open a side menu of departments or categories, a
 * choice swaps in a list or a web page with a matching title, a list entry opens an event
 * description, and back steps out one level at a time. The helpers chain in that order: openList
 * clicks a tile and then a menu item, openEvent taps a list entry and returns the activity it
 * starts, and text reads one field of that activity. Registration from the description page needs
 * a signed-up user and goes through the floating button and a confirmation dialog.
 */
package com.raltenex.project.takshashila;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.raltenex.project.takshashila.ResideMenu.ResideMenuItem;
import com.raltenex.project.takshashila.fragment.EventsMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * Runs everything already posted to the main looper, so fragment transactions and menu changes
     * finish before the assertions that follow.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(EventsMenuActivity activity) {
        return ((TextView) activity.findViewById(R.id.titleText)).getText().toString();
    }

    /** Opens a department or category of the tile's side menu. */
    private static void openList(EventsMenuActivity activity, int tile, String item) {
        activity.findViewById(tile).performClick();
        // Checks that the tile opened the menu before an item is chosen, and after idling, that
        // the choice closed it.
        assertTrue(activity.getResideMenu().isOpened());
        // The item is matched by the text of a TextView inside the ResideMenuItem, using
        // MainPageTest.find's menu-item rule.
        MainPageTest.find(activity.getResideMenu(), ResideMenuItem.class, item).performClick();
        idle();
        assertFalse(activity.getResideMenu().isOpened());
    }

    /** Taps an event of the list shown and answers the EventDescriptionActivity it opens. */
    private static EventDescriptionActivity openEvent(EventsMenuActivity activity, String event) {
        MainPageTest.find(activity.findViewById(R.id.list), TextView.class, event).performClick();
        // Robo.next answers the activity this tap started, as an EventDescriptionActivity.
        return Robo.next(activity, EventDescriptionActivity.class);
    }

    private static String text(EventDescriptionActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aDepartmentOpensItsListAndBackReturnsToEvents() {
        MainPageActivity main = MainPageTest.skip(false);
        MainPageTest.section(main, "Events");
        // Choosing Events in the main menu starts a separate EventsMenuActivity instead of
        // swapping a fragment.
        EventsMenuActivity activity = Robo.next(main, EventsMenuActivity.class);
        openList(activity, R.id.tech_imageview, "HACKERZ(CSE)");
        assertEquals("HACKERZ(CSE)", title(activity));
        ListView list = activity.findViewById(R.id.list);
        assertEquals("Code Hunt", list.getAdapter().getItem(1));
        // The toolbar's back icon must restore both the Events title and the tile fragment.
        activity.findViewById(R.id.backOption).performClick();
        idle();
        assertEquals("Events", title(activity));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof EventsMainFragment);
    }

    @Test
    public void webTilesLoadTheirPageAndSportsShowsItsList() {
        // Built directly, without going through the sign-in and main pages.
        EventsMenuActivity activity = Robolectric.buildActivity(EventsMenuActivity.class).setup().get();
        activity.findViewById(R.id.workshop_imageview).performClick();
        idle();
        // The fragment's root view is the WebView itself; its shadow records the last URL it was
        // asked to load.
        WebView page = (WebView) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getView();
        assertEquals("http://fest.example/workshop.php", shadowOf(page).getLastLoadedUrl());
        assertEquals("WorkShop", title(activity));
        // Back pops the web page before the sports tile is tried; that tile shows its list at
        // once, with no menu step.
        activity.onBackPressed();
        idle();
        activity.findViewById(R.id.sports_imageview).performClick();
        idle();
        assertEquals("Sports", title(activity));
        assertEquals("Tug of War", ((ListView) activity.findViewById(R.id.list)).getAdapter().getItem(0));
    }

    @Test
    public void anEventShowsItsTextsOrTheFallbacks() {
        EventsMenuActivity activity = Robolectric.buildActivity(EventsMenuActivity.class).setup().get();
        openList(activity, R.id.tech_imageview, "HACKERZ(CSE)");
        // Code Hunt has every field filled, and its drawable id travels in the image extra.
        EventDescriptionActivity event = openEvent(activity, "Code Hunt");
        assertEquals("Day 1: 2 PM - 5 PM", text(event, R.id.dayandtimings));
        assertEquals("Coordinator: A. Rao - 90000 00002", text(event, R.id.coordinator_name));
        assertTrue(text(event, R.id.ruless).startsWith("Solo participation."));
        assertEquals(R.drawable.codehunt, event.getIntent().getIntExtra("image", 0));

        // Web Weave has no texts of its own, so each field must show its fallback: string
        // resources for the description and coordinator, fixed strings for the rules and timing.
        event = openEvent(activity, "Web Weave");
        assertEquals(event.getString(R.string.DESCRIPTION), text(event, R.id.description));
        assertEquals("Rules are yet to be updated", text(event, R.id.ruless));
        assertEquals("Day 1:Full day event", text(event, R.id.dayandtimings));
        assertEquals(event.getString(R.string.alternate), text(event, R.id.coordinator_name));

        // Back returns to the tiles before a list is opened from another tile.
        activity.onBackPressed();
        idle();
        openList(activity, R.id.cultural_imageview, "DANCE");
        assertEquals("DANCE", title(activity));
        // Resources are resolved through the earlier event activity; any context of the app gives
        // the same string.
        assertEquals(event.getString(R.string.DANCEFACEOFFTIMING), text(openEvent(activity, "Dance Face-Off"), R.id.dayandtimings));
    }

    /**
     * Presses the floating button, confirms the dialog and waits until the expected toast has
     * shown, since the answer does not arrive during the click.
     */
    private static void register(EventDescriptionActivity event, String answer) throws Exception {
        event.findViewById(R.id.fab).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Robo.untilToast(answer);
    }

    @Test
    public void registrationSucceedsOnceAndARepeatIsTold() throws Exception {
        // Signs up first so the user preferences hold an id; the nano-time address keeps each
        // run's email new.
        RegisterActivity signUp = RegisterTest.open();
        RegisterTest.fill(signUp, "reg" + System.nanoTime() + "@college.example", "secret");
        RegisterTest.signUp(signUp);
        // Builds the description activity from the same extras a list tap would send.
        Intent intent = new Intent().putExtra("title", "Code Hunt").putExtra("image", R.drawable.codehunt);
        EventDescriptionActivity event = Robolectric.buildActivity(EventDescriptionActivity.class, intent).setup().get();
        register(event, "Registration Successful");
        // A second request for the same event must be refused with its own toast.
        register(event, "Already registered");
    }

    @Test
    public void theHintShowsOnceAndInfoShowsOnceTheBarCollapses() {
        Intent intent = new Intent().putExtra("title", "Code Hunt");
        // The first launch shows the one-time hint; a second launch of the same screen must not.
        EventDescriptionActivity event = Robolectric.buildActivity(EventDescriptionActivity.class, intent).setup().get();
        assertNotNull(MainPageTest.find(event.getWindow().getDecorView(), ShowcaseView.class, null));
        event = Robolectric.buildActivity(EventDescriptionActivity.class, intent).setup().get();
        assertNull(MainPageTest.find(event.getWindow().getDecorView(), ShowcaseView.class, null));
        MenuItem info = ((Toolbar) event.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_info);
        // The info action stays hidden while the app bar is expanded; collapsing the bar without
        // animation and idling must reveal it.
        assertFalse(info.isVisible());
        ((AppBarLayout) event.findViewById(R.id.app_bar)).setExpanded(false, false);
        idle();
        assertTrue(info.isVisible());
    }

    @Test
    public void theBackKeyPopsTheListThenFinishesOnTheTiles() {
        EventsMenuActivity activity = Robolectric.buildActivity(EventsMenuActivity.class).setup().get();
        openList(activity, R.id.cultural_imageview, "MUSIC");
        // The first back press pops the list and keeps the activity open; only a press with
        // nothing left to pop finishes it.
        activity.onBackPressed();
        idle();
        assertEquals("Events", title(activity));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof EventsMainFragment);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBackIconPopsAListOverAListWithoutResettingTheTitle() {
        EventsMenuActivity activity = Robolectric.buildActivity(EventsMenuActivity.class).setup().get();
        openList(activity, R.id.cultural_imageview, "MUSIC");
        // Pushes the tile fragment on top of the MUSIC list through changeFragment.
        activity.changeFragment(new EventsMainFragment());
        idle();
        activity.findViewById(R.id.backOption).performClick();
        idle();
        // After the back icon, the MUSIC title is kept and two back-stack entries remain.
        assertEquals("MUSIC", title(activity));
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void backClosesAnOpenMenuFirst() {
        EventsMenuActivity activity = Robolectric.buildActivity(EventsMenuActivity.class).setup().get();
        // The looper is not idled, so the tile click leaves the menu open, and back must close it
        // instead of finishing.
        activity.findViewById(R.id.cultural_imageview).performClick();
        activity.onBackPressed();
        assertFalse(activity.getResideMenu().isOpened());
        assertFalse(activity.isFinishing());
    }
}
