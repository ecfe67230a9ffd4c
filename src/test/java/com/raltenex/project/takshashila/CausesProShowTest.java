/*
 * Robolectric tests for two sections reached through the main page's side menu. One covers the
 * Causes intro typed into a dialog before the card stack appears, one the toolbar recolouring as
 * cards are swiped, and one the Pro Shows pager plus the home carousel landing on known images.
 * Each test starts from MainPageTest.skip(false), so the walkthrough is already marked done, and
 * opens its section with MainPageTest.section. Time moves forward only by idling the main looper's
 * clock, so typing delays and posted work run in a fixed order.
 */
package com.raltenex.project.takshashila;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltenex.project.takshashila.fragment.CausesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import link.fls.swipestack.SwipeStack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CausesProShowTest {

    /**
     * Drives a full drag gesture through the stack's own touch dispatch: down at the centre, a
     * move halfway to toX, a move to toX, then up, with 20 ms between events. With a
     * 400-pixel-wide stack and toX of 1, the points are x=200, 100.5 and 1, a drag of nearly half
     * the width to the left.
     */
    private static void swipe(SwipeStack stack, float toX) {
        long now = SystemClock.uptimeMillis();
        float x = stack.getWidth() / 2f, y = stack.getHeight() / 2f;
        stack.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, (x + toX) / 2, y, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, toX, y, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /**
     * Treats the last child as the card on top and reads its cardText label.
     */
    private static String topCard(SwipeStack stack) {
        return ((TextView) stack.getChildAt(stack.getChildCount() - 1).findViewById(R.id.cardText)).getText().toString();
    }

    @Test
    public void theCauseIsTypedOutThenTheStackShows() {
        MainPageActivity activity = MainPageTest.skip(false);
        CausesFragment causes = (CausesFragment) MainPageTest.section(activity, "Causes");
        SwipeStack stack = causes.getView().findViewById(R.id.swipeStack);
        String cause = activity.getString(R.string.causemaincontent);
        // A null text makes find return the first TypeWriter anywhere in the latest dialog's
        // window.
        TypeWriter typed = MainPageTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TypeWriter.class, null);
        // The assertion below expects ten characters after 1050 ms, and the later idle allows 100
        // ms per character, so the test counts on one character per 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1050));
        assertEquals(cause.substring(0, 10), typed.getText().toString());
        assertEquals(View.INVISIBLE, stack.getVisibility());
        // Allows enough time for the whole string; only once it is complete must the dialog be
        // gone and the stack visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100L * cause.length()));
        assertEquals(cause, typed.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, stack.getVisibility());
    }

    @Test
    public void theToolbarFollowsEachCardAndTheStackStartsOver() {
        MainPageActivity activity = MainPageTest.skip(false);
        SwipeStack stack = MainPageTest.section(activity, "Causes").getView().findViewById(R.id.swipeStack);
        Toolbar toolbar = activity.getToolbar();
        int[] colors = {Color.RED, Color.BLUE, Color.parseColor("#7CB342"), Color.parseColor("#fbc02d"), Color.parseColor("#CE93D8"), Color.BLACK};
        int[] titles = {Color.WHITE, Color.BLACK, Color.BLACK, Color.BLACK, Color.WHITE, Color.WHITE};
        String first = activity.getString(R.string.red);
        assertEquals(first, topCard(stack));
        // Six swipes alternate: odd cards go left to x=1 and even cards go right to the last
        // pixel. The background index is card % 6, so swipes 1 to 5 expect entries 1 to 5 and the
        // sixth expects entry 0, the colour paired with the first card; title colours are read
        // from index card - 1.
        for (int card = 1; card <= 6; card++) {
            swipe(stack, card % 2 == 0 ? stack.getWidth() - 1 : 1);
            assertEquals(colors[card % 6], ((ColorDrawable) toolbar.getBackground()).getColor());
            assertEquals(titles[card - 1], MainPageTest.find(toolbar, TextView.class, "Causes").getCurrentTextColor());
        }
        // After six swipes the first card is on top again, so the stack starts over from the
        // beginning.
        assertEquals(first, topCard(stack));
    }

    @Test
    public void theProShowPagerAndCarouselCycleBackToTheFirstImage() {
        MainPageActivity activity = MainPageTest.skip(false);
        ViewPager pager = MainPageTest.section(activity, "Pro Shows").getView().findViewById(R.id.hicvp);
        // Steps the pager four pages past its starting item without smooth scrolling, then drains
        // the looper so layout settles.
        int start = pager.getCurrentItem();
        for (int page = 1; page <= 4; page++)
            pager.setCurrentItem(start + page, false);
        shadowOf(Looper.getMainLooper()).idle();
        View shown = null;
        // The page on screen is the child whose left edge equals the pager's scroll offset; the
        // other children are off-screen neighbours kept by the pager.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX())
                shown = pager.getChildAt(i);
        assertEquals(R.drawable.djnight, shadowOf(((ImageView) shown).getDrawable()).getCreatedFromResId());

        // On the home section, image1 opens the carousel; its first visible child gives the
        // adapter position to count from.
        MainPageTest.section(activity, "Home");
        activity.findViewById(R.id.image1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView picker = activity.findViewById(R.id.picker);
        int first = picker.getChildAdapterPosition(picker.getChildAt(0));
        picker.scrollToPosition(first + 4);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView again = (ImageView) picker.getLayoutManager().findViewByPosition(first + 4);
        assertEquals(R.drawable.liveinconcert, shadowOf(again.getDrawable()).getCreatedFromResId());
        // Ensures the adapter holds more than four items, so position first + 4 checked above is a
        // real item.
        assertTrue(picker.getAdapter().getItemCount() > 4);
    }
}
