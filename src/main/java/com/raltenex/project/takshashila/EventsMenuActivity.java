/*
 * Hosts the events browser: a fragment container driven by a side ResideMenu whose items open
 * lists of events. onCreate loads the label-to-array map, builds the workshop menu and shows
 * EventsMainFragment on a fresh start. Choosing a menu item turns its label into a key for that
 * map, loads the matching string array and swaps in an InnerEventListFragment titled with the
 * label. Every fragment change goes on the back stack. Both the on-screen back arrow and the
 * system back button pop it, resetting the title to "Events" when returning to the main list and
 * finishing the activity from the main list. setUpMenu rebuilds the side menu for the tech,
 * cultural or workshop set.
 */
package com.raltenex.project.takshashila;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltenex.project.takshashila.ResideMenu.ClickListener;
import com.raltenex.project.takshashila.ResideMenu.ResideMenu;
import com.raltenex.project.takshashila.ResideMenu.ResideMenuItem;
import com.raltenex.project.takshashila.fragment.EventsMainFragment;
import com.raltenex.project.takshashila.fragment.InnerEventListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Receives menu item taps through ClickListener.onClick; every item built in setUpMenu registers
 * this activity as its listener.
 */
public class EventsMenuActivity extends FragmentActivity implements ClickListener {

    private EventsMenuActivity mContext;
    /**
     * Replaced on every setUpMenu call; dispatchTouchEvent and onBackPressed use it, and onCreate
     * assigns it before any touch arrives.
     */
    private ResideMenu resideMenu;
    private TextView titleText;

    /**
     * Each item is assigned only when setUpMenu builds the set it belongs to, so items of sets
     * never built stay null.
     */
    private ResideMenuItem cse,mechanical,mechatronics,eee,civil,ece,
              culnary,dance,finearts,literary,music,oratory, photography,theatre,
              gaming,lifestyle,sports,online,fashions,workshopMusic, sherlock, snooper;


    private ResideMenuItem coding,workshopDance,quiz;


    /**
     * Maps a normalized menu label to the string-array resource id that lists its events; filled
     * by initValues.
     */
    private HashMap<String,Integer>values;

    private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {
        @Override
        public void openMenu() {
        }

        @Override
        public void closeMenu() {
        }
    };


    /**
     * Each key must equal a menu label lowercased, with any text from "(" onward removed. A label
     * with no matching key opens nothing in onClick.
     */
    void initValues(){
        // Keys keep inner spaces, so the label ONLINE EVENTS resolves through "online events" and
        // KARIGAALA(CIVIL) through "karigaala".
        values = new HashMap<>();
        values.put("karigaala",R.array.karigaala);
        values.put("mechgust",R.array.mechgust);
        values.put("jarvis",R.array.jarvis);
        values.put("impulse",R.array.impulse);
        values.put("hackerz",R.array.hackerz);
        values.put("vidyutrendz",R.array.vidyutrenz);
        values.put("dance",R.array.dance);
        values.put("music",R.array.music);
        values.put("finearts",R.array.finearts);
        values.put("literary",R.array.literary);
        values.put("oratory",R.array.oratory);
        values.put("photography",R.array.photography);
        values.put("theatre",R.array.theatre);
        values.put("gaming",R.array.gaming);
        values.put("sports",R.array.sports);
        values.put("lifestyle",R.array.lifestyle);
        values.put("online events",R.array.online);
        values.put("fashionz",R.array.fashionz);
        values.put("snooper",R.array.snooper);
        values.put("culnary",R.array.culnary);
        values.put("quiz",R.array.quiz);

    }
    public void changeFragment(Fragment targetFragment) {
        // Views ignored for menu gestures are cleared so the incoming fragment starts with none.
        // The transaction joins the back stack, so the first EventsMainFragment already counts as
        // one entry.
        resideMenu.clearIgnoredViewList();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.main_fragment, targetFragment)
                .addToBackStack(null)
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventsmenu);
        initValues();
        mContext = this;

        ImageView backOption = findViewById(R.id.backOption);
        titleText = findViewById(R.id.titleText);

        backOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count of 1 means only the main list is showing, so the activity closes. A
                // count of 2 means one list sits above it, so popping returns to the main list and
                // its title. Anything higher pops one level and leaves the title unchanged.
                int size = getSupportFragmentManager().getBackStackEntryCount();
                if(size == 2){
                    titleText.setText("Events");
                    getSupportFragmentManager().popBackStack();
                }
                else if(size > 2)
                    getSupportFragmentManager().popBackStack();
                else
                    finish();
            }
        });

        // Builds the workshop set without opening it; the first argument selects the set, and an
        // open value of 1 would slide the menu in.
        setUpMenu("workshop",0);
        // After recreation the fragment manager restores the existing back stack, so the main
        // fragment is added only on a fresh start.
        if (savedInstanceState == null)
            changeFragment(new EventsMainFragment());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is routed through resideMenu, and its return value becomes this method's
        // result; the menu must already exist, which onCreate ensures through setUpMenu.
        return resideMenu.dispatchTouchEvent(ev);
    }

    public void setTitleText(String title){
        titleText.setText(title);
    }

    public void setUpMenu(String type,int open){
        // Each call creates and attaches a new menu object and replaces the one held in the field.
        resideMenu = new ResideMenu(this);
        resideMenu.setUse3D(false);
        resideMenu.attachToActivity(this);
        resideMenu.setScaleValue(0.6f);

        if(type.equals("tech")) {
            cse = new ResideMenuItem(this, R.drawable.cse, "HACKERZ(CSE)");
            mechanical = new ResideMenuItem(this, R.drawable.mech, "MECHGUST(MECH)");
            mechatronics = new ResideMenuItem(this, R.drawable.mct, "JARVIS(MCT)");
            eee = new ResideMenuItem(this, R.drawable.impulse, "IMPULSE(EEE)");
            civil = new ResideMenuItem(this, R.drawable.civil, "KARIGAALA(CIVIL)");
            ece = new ResideMenuItem(this, R.drawable.ece, "VIDYUTRENDZ(ECE)");


            cse.setClickListener(this);
            mechanical.setClickListener(this);
            mechatronics.setClickListener(this);
            eee.setClickListener(this);
            civil.setClickListener(this);
            ece.setClickListener(this);

            resideMenu.addMenuItem(cse, ResideMenu.DIRECTION_LEFT);
            resideMenu.addMenuItem(ece, ResideMenu.DIRECTION_LEFT);
            resideMenu.addMenuItem(eee, ResideMenu.DIRECTION_LEFT);
            resideMenu.addMenuItem(mechatronics, ResideMenu.DIRECTION_LEFT);
            resideMenu.addMenuItem(civil, ResideMenu.DIRECTION_LEFT);
            resideMenu.addMenuItem(mechanical, ResideMenu.DIRECTION_LEFT);
            // Swiping is disabled in both directions, so this menu opens only through openMenu
            // calls such as the open == 1 branch.
            resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
            resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);

            if(open == 1)
                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
        }

        else if(type.equals("cultural")) {
                dance = new ResideMenuItem(this, R.drawable.stepup, "DANCE");
                music = new ResideMenuItem(this, R.drawable.music, "MUSIC");
                finearts = new ResideMenuItem(this, R.drawable.paint, "FINEARTS");
                culnary = new ResideMenuItem(this, R.drawable.culnary, "CULNARY");
                photography = new ResideMenuItem(this, R.drawable.photography, "PHOTOGRAPHY");
                theatre = new ResideMenuItem(this, R.drawable.theatre, "THEATRE");
                literary = new ResideMenuItem(this, R.drawable.literarryyyyy, "LITERARY");
                oratory = new ResideMenuItem(this, R.drawable.literarryyyyy, "ORATORY");
                gaming = new ResideMenuItem(this, R.drawable.gaming, "GAMING");
                lifestyle = new ResideMenuItem(this, R.drawable.lifestyle, "LIFESTYLE");
                snooper = new ResideMenuItem(this, R.drawable.sherlock, "SNOOPER");
                online = new ResideMenuItem(this, R.drawable.online, "ONLINE EVENTS");
                fashions = new ResideMenuItem(this, R.drawable.fashionz, "FASHIONZ");
                quiz = new ResideMenuItem(this,R.drawable.quiz,"QUIZ");



                dance.setClickListener(this);
                music.setClickListener(this);
                finearts.setClickListener(this);
                culnary.setClickListener(this);
                photography.setClickListener(this);
                theatre.setClickListener(this);
                literary.setClickListener(this);
                oratory.setClickListener(this);
                gaming.setClickListener(this);
                lifestyle.setClickListener(this);
                snooper.setClickListener(this);
                online.setClickListener(this);
                fashions.setClickListener(this);
                quiz.setClickListener(this);

                // The cultural set is placed on the right side, while the tech and workshop sets
                // use the left.
                resideMenu.addMenuItem(dance, ResideMenu.DIRECTION_RIGHT);
                resideMenu.addMenuItem(music, ResideMenu.DIRECTION_RIGHT);
                resideMenu.addMenuItem(finearts, ResideMenu.DIRECTION_RIGHT);
                resideMenu.addMenuItem(culnary, ResideMenu.DIRECTION_RIGHT);
                resideMenu.addMenuItem(photography, ResideMenu.DIRECTION_RIGHT);
                resideMenu.addMenuItem(theatre, ResideMenu.DIRECTION_RIGHT);
                resideMenu.addMenuItem(literary, ResideMenu.DIRECTION_RIGHT);
                resideMenu.addMenuItem(oratory, ResideMenu.DIRECTION_RIGHT);
                resideMenu.addMenuItem(gaming, ResideMenu.DIRECTION_RIGHT);
                resideMenu.addMenuItem(lifestyle, ResideMenu.DIRECTION_RIGHT);
                resideMenu.addMenuItem(snooper, ResideMenu.DIRECTION_RIGHT);
                resideMenu.addMenuItem(online, ResideMenu.DIRECTION_RIGHT);
                resideMenu.addMenuItem(fashions, ResideMenu.DIRECTION_RIGHT);
                resideMenu.addMenuItem(quiz, ResideMenu.DIRECTION_RIGHT);

                resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
                resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);

                if(open == 1)
                    resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
        }
       else if(type.equals("workshop")) {
            coding = new ResideMenuItem(this, R.drawable.cse, "CODING");
            // The workshop DANCE and MUSIC labels normalize to the same keys as the cultural ones,
            // so they open the same event arrays.
            workshopDance = new ResideMenuItem(this, R.drawable.stepup, "DANCE");
            workshopMusic = new ResideMenuItem(this, R.drawable.music, "MUSIC");
            sherlock = new ResideMenuItem(this, R.drawable.sherlock, "SHERLOCK");

            coding.setClickListener(this);
            workshopDance.setClickListener(this);
            workshopMusic.setClickListener(this);
            sherlock.setClickListener(this);

            resideMenu.addMenuItem(coding, ResideMenu.DIRECTION_LEFT);
            resideMenu.addMenuItem(workshopDance, ResideMenu.DIRECTION_LEFT);
            resideMenu.addMenuItem(workshopMusic, ResideMenu.DIRECTION_LEFT);
            resideMenu.addMenuItem(sherlock, ResideMenu.DIRECTION_LEFT);

            resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
            resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);

            if(open == 1)
                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
        }
    }

    /**
     * Returns whichever menu the latest setUpMenu call created.
     */
    public ResideMenu getResideMenu(){
        return resideMenu;
    }

    @Override
    public void onBackPressed() {
        // An open side menu takes the back press first; otherwise the same back-stack rules as the
        // on-screen back arrow apply.
        if (resideMenu.isOpened()){
            resideMenu.closeMenu();
        }
        else {
            int size = getSupportFragmentManager().getBackStackEntryCount();
            if (size == 2) {
                titleText.setText("Events");
                getSupportFragmentManager().popBackStack();
            } else if (size > 2)
                getSupportFragmentManager().popBackStack();
            else
                finish();
        }


    }


    @Override
    public void onClick(View view,String menuName, Bitmap image) {
        String key;
        Integer itemId;
        // Text from the first "(" onward is dropped before lowercasing, so "HACKERZ(CSE)" becomes
        // "HACKERZ", then "hackerz", which maps to its array.
        if(menuName.contains("(")) {
             key = menuName.substring(0, menuName.indexOf("("));
             itemId = values.get(key.toLowerCase());
        }
        else itemId = values.get(menuName.toLowerCase());
        // The workshop menu's CODING and SHERLOCK have no event list.
        if (itemId == null)
            return;

        // The resource array is copied into a mutable list for the new fragment.
        ArrayList<String> clickedMenuItemEvents = new ArrayList<>(Arrays.asList(getResources().getStringArray(itemId)));
        changeFragment(InnerEventListFragment.newInstance(menuName,image,clickedMenuItemEvents));
        // The title shows the full label, including any bracketed part such as "(CSE)".
        titleText.setText(menuName);
        // The menu closes after the fragment swap, leaving the new event list visible.
        resideMenu.closeMenu();
    }

}
