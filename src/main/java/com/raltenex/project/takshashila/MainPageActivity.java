/*
 * Hosts the app's sections in main_container under a toolbar, with a ResideMenu wrapped around the
 * window content. onCreate sets up the toolbar, builds one menu item per title and shows the home
 * section on a fresh start. A menu tap comes back through onClick, which closes the menu and then
 * either opens the events screen or swaps the section and renames the toolbar. Every touch is
 * routed through the menu's dispatchTouchEvent.
 */
package com.raltenex.project.takshashila;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;

import com.raltenex.project.takshashila.ResideMenu.ClickListener;
import com.raltenex.project.takshashila.ResideMenu.ResideMenu;
import com.raltenex.project.takshashila.ResideMenu.ResideMenuItem;
import com.raltenex.project.takshashila.fragment.CausesFragment;
import com.raltenex.project.takshashila.fragment.ContactFragment;
import com.raltenex.project.takshashila.fragment.FunZoneFragment;
import com.raltenex.project.takshashila.fragment.GalleryGridFragment;
import com.raltenex.project.takshashila.fragment.MainPageFragment;
import com.raltenex.project.takshashila.fragment.NewScheduleFragment;
import com.raltenex.project.takshashila.fragment.ProShowFragment;

/**
 * The main page: a toolbar whose navigation button opens the side menu, and the section the menu
 * picked below it, the home page first. Other classes also make a plain instance for
 * checkInternet and runOnUiThread, so nothing here may be done by a field initialiser.
 */
public class MainPageActivity extends AppCompatActivity implements ClickListener {
    /**
     * This field is static and is set in setUpMenu, so it holds the menu of the instance whose
     * onCreate ran last. The navigation button and dispatchTouchEvent depend on it having been
     * set.
     */
    public static ResideMenu mDrawer;
    private Toolbar toolbar;

    /**
     * Answers from the given context, so it works on an instance that was never started.
     */
    public boolean checkInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * replace discards whatever section is shown. Nothing is added to the back stack, so Back
     * leaves the activity instead of returning to the previous section.
     */
    public void changeFragment(Fragment targetFragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.main_container, targetFragment)
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Home");
        toolbar.setNavigationIcon(R.drawable.ic_menu_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawer.openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });
        setUpMenu();
        // After re-creation the fragment manager restores the section that was shown. Replacing it
        // here would reset the screen to Home.
        if (savedInstanceState == null)
            changeFragment(new MainPageFragment());
    }

    private void setUpMenu() {
        mDrawer = new ResideMenu(this);
        mDrawer.setUse3D(false);
        mDrawer.attachToActivity(this);
        mDrawer.setScaleValue(0.6f);
        // Titles and icons are paired by index, so both arrays must keep the same length. The
        // titles are also the strings onClick switches on, so a renamed title must match its case
        // label.
        String[] titles = {"Home", "Events", "Schedule", "Gallery", "Causes", "Pro Shows", "Fun Zone", "Contact"};
        int[] icons = {R.drawable.logo, R.drawable.cse, R.drawable.online, R.drawable.photography,
                R.drawable.green, R.drawable.liveinconcert, R.drawable.gaming, R.drawable.ic_website};
        for (int i = 0; i < titles.length; i++) {
            ResideMenuItem item = new ResideMenuItem(this, icons[i], titles[i]);
            item.setClickListener(this);
            mDrawer.addMenuItem(item, ResideMenu.DIRECTION_LEFT);
        }
        // Both calls are no-ops in ResideMenu, so the menu opens only from the navigation button.
        mDrawer.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
        mDrawer.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
    }

    /**
     * Every touch goes through the menu first, which decides whether to pass it on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The menu is the root over the content. While the menu is closed it passes touches
        // straight through, and while it is open it decides where they go.
        return mDrawer.dispatchTouchEvent(ev);
    }

    /**
     * Events opens its own screen; every other section replaces the one shown and names the
     * toolbar.
     */
    @Override
    public void onClick(View view, String menuName, Bitmap image) {
        // The menu is closed first, so the new section appears at full size.
        mDrawer.closeMenu();
        switch (menuName) {
            case "Events":
                startActivity(new Intent(this, EventsMenuActivity.class));
                // return skips the title change, because Events opens another activity instead of
                // replacing the section here.
                return;
            case "Schedule":
                changeFragment(new NewScheduleFragment());
                break;
            case "Gallery":
                changeFragment(new GalleryGridFragment());
                break;
            case "Causes":
                changeFragment(new CausesFragment());
                break;
            case "Pro Shows":
                changeFragment(new ProShowFragment());
                break;
            case "Fun Zone":
                changeFragment(new FunZoneFragment());
                break;
            case "Contact":
                changeFragment(new ContactFragment());
                break;
            // Home lands here, as does any title without a case of its own.
            default:
                changeFragment(new MainPageFragment());
        }
        toolbar.setTitle(menuName);
    }
}
