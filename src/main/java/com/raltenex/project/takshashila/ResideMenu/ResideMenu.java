/*
 * Wraps the activity's content view in a FrameLayout that also holds two vertical item lists, each
 * in a hidden ScrollView pinned to its own side. attachToActivity must run before openMenu,
 * closeMenu or touch dispatch, because they all use viewActivity. openMenu shows one side's list
 * and shrinks the content around a pivot at the opposite edge, and closeMenu restores the content
 * and hides both lists. opened and pressedOnContent are the only touch state, and
 * dispatchTouchEvent reads both.
 */
package com.raltenex.project.takshashila.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A side menu behind the activity's content. Opening it scales the content down towards the other
 * side and shows that side's items beside it. While it is open a tap on the content closes it;
 * while it is closed touches reach the content as usual.
 */
public class ResideMenu extends FrameLayout {
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    public interface OnMenuListener {
        void openMenu();

        void closeMenu();
    }

    private final LinearLayout leftMenu, rightMenu;
    private View viewActivity;
    /**
     * This is the fraction of full size the content shrinks to while the menu is open; 0.6 leaves
     * it at 60%.
     */
    private float scaleValue = 0.5f;
    private boolean use3D;
    private boolean opened;
    /**
     * Records whether the current gesture began on the content. It is set on ACTION_DOWN and held
     * for the gesture's later events.
     */
    private boolean pressedOnContent;

    public ResideMenu(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#263238"));
        leftMenu = addMenu(Gravity.LEFT);
        rightMenu = addMenu(Gravity.RIGHT);
    }

    /**
     * The lists are added in the constructor, before the content is added in attachToActivity, so
     * the content is drawn on top of them. A list shows only in the space the shrunken content
     * frees.
     */
    private LinearLayout addMenu(int gravity) {
        LinearLayout menu = new LinearLayout(getContext());
        menu.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(menu);
        scroll.setVisibility(GONE);
        // The width wraps the items and the height fills the menu, anchored to the given side and
        // centred vertically.
        addView(scroll, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity | Gravity.CENTER_VERTICAL));
        return menu;
    }

    /**
     * Puts this menu between the window and the activity's content. A menu attached before is
     * dropped, and this one takes its place around the same content.
     */
    public void attachToActivity(Activity activity) {
        // The decor view's first child is taken as the content to wrap and is moved under this
        // menu.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeViewAt(0);
        // If that child is already a ResideMenu, its wrapped content is taken out of it, so the
        // content is wrapped only once.
        if (content instanceof ResideMenu) {
            ResideMenu before = (ResideMenu) content;
            content = before.viewActivity;
            before.removeView(content);
        }
        viewActivity = content;
        addView(content);
        // Index 0 puts the menu back where the content was, filling the window.
        decor.addView(this, 0, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUse3D(boolean use3D) {
        this.use3D = use3D;
    }

    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    /**
     * Any direction other than DIRECTION_LEFT goes to the right list.
     */
    public void addMenuItem(ResideMenuItem item, int direction) {
        (direction == DIRECTION_LEFT ? leftMenu : rightMenu).addView(item);
    }

    /**
     * Swiping never opens this menu, so there is no direction to switch off: it opens through
     * openMenu alone.
     */
    public void setSwipeDirectionDisable(int direction) {
    }

    /**
     * No view is ever set aside from swiping, as swiping does not open this menu.
     */
    public void clearIgnoredViewList() {
    }

    public void openMenu(int direction) {
        boolean left = direction == DIRECTION_LEFT;
        ((View) leftMenu.getParent()).setVisibility(left ? VISIBLE : GONE);
        ((View) rightMenu.getParent()).setVisibility(left ? GONE : VISIBLE);
        // The pivot uses display width, not view width. For a left menu on a 1080-pixel display at
        // 0.6, the pivot is at 1080, so the content spans 1080 - 0.6×1080 = 432 to 1080, and
        // pixels 0 to 432 are left for the list.
        viewActivity.setPivotX(left ? getResources().getDisplayMetrics().widthPixels : 0);
        // With a 1920-pixel display height at 0.6, the content is centred on 960 and spans 384 to
        // 1536.
        viewActivity.setPivotY(getResources().getDisplayMetrics().heightPixels / 2f);
        viewActivity.setScaleX(scaleValue);
        viewActivity.setScaleY(scaleValue);
        // The tilt of ±10 degrees, towards the open side, applies only when use3D is set.
        viewActivity.setRotationY(use3D ? (left ? -10 : 10) : 0);
        opened = true;
    }

    public void closeMenu() {
        viewActivity.setScaleX(1);
        viewActivity.setScaleY(1);
        viewActivity.setRotationY(0);
        ((View) leftMenu.getParent()).setVisibility(GONE);
        ((View) rightMenu.getParent()).setVisibility(GONE);
        opened = false;
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * While open, a touch that starts on the scaled content is kept from it, and its release
     * closes the menu. Every other touch is dispatched as usual, to the menu items or the content.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!opened)
            return super.dispatchTouchEvent(ev);
        // getHitRect includes the scale, so it gives the content's on-screen bounds. In the 0.6
        // example above, a press at x = 200 misses the content and reaches the menu items.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Rect content = new Rect();
            viewActivity.getHitRect(content);
            pressedOnContent = content.contains((int) ev.getX(), (int) ev.getY());
        }
        // A gesture that began outside the content goes to the children as usual, which is how
        // menu items get their taps.
        if (!pressedOnContent)
            return super.dispatchTouchEvent(ev);
        // The menu closes on release, and every event of the gesture is consumed, so the content
        // never sees the tap.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP)
            closeMenu();
        return true;
    }
}
