/*
 * Shows six category tiles that spring into view and route taps to the host events activity.
 * onCreateView inflates the layout and calls setUpViews, which looks up the tiles, makes this
 * fragment their click listener and starts the animations. onClick then either asks the activity
 * to build a category menu, or swaps in a web or list fragment and sets the title. The host must
 * be an EventsMenuActivity, because it is cast to one and its methods do all the navigation.
 */
package com.raltenex.project.takshashila.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltenex.project.takshashila.EventsMenuActivity;
import com.raltenex.project.takshashila.R;
import com.raltenex.project.takshashila.springylib.SpringAnimationType;
import com.raltenex.project.takshashila.springylib.SpringyAnimator;

import java.util.ArrayList;
import java.util.Arrays;

public class EventsMainFragment extends Fragment implements View.OnClickListener {

    private ImageView technical, cubing, cultural, sports, workshop, funzone;
    private View parentView;
    EventsMenuActivity menuActivity;

    /**
     * Needs parentView to be inflated already, so it runs only after the inflate in onCreateView.
     */
    private void setUpViews() {
        menuActivity = (EventsMenuActivity) getActivity();
        technical = parentView.findViewById(R.id.tech_imageview);
        cultural = parentView.findViewById(R.id.cultural_imageview);
        workshop = parentView.findViewById(R.id.workshop_imageview);
        sports = parentView.findViewById(R.id.sports_imageview);
        cubing = parentView.findViewById(R.id.cubing_imageview);
        funzone = parentView.findViewById(R.id.funzone_imageview);
        technical.setOnClickListener(this);cultural.setOnClickListener(this);
        workshop.setOnClickListener(this);sports.setOnClickListener(this);
        funzone.setOnClickListener(this);cubing.setOnClickListener(this);

        //Spring Animation
        SpringyAnimator scaleAnimator = new SpringyAnimator(SpringAnimationType.SCALEY, 5d, 3d, 0.5f, 1f);
        SpringyAnimator rotationAnimator = new SpringyAnimator(SpringAnimationType.ROTATEY, 5d, 3d, 180f, 0f);
        rotationAnimator.setDelay(200);
        scaleAnimator.setDelay(300);

        rotationAnimator.startSpring(technical);
        scaleAnimator.startSpring(technical);

        rotationAnimator.startSpring(cultural);
        scaleAnimator.startSpring(cultural);

        rotationAnimator.startSpring(workshop);
        scaleAnimator.startSpring(workshop);

        rotationAnimator.startSpring(cubing);
        scaleAnimator.startSpring(cubing);

        rotationAnimator.startSpring(sports);
        scaleAnimator.startSpring(sports);

        rotationAnimator.startSpring(funzone);
        scaleAnimator.startSpring(funzone);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_eventmainpage, container, false);
        setUpViews();
        return parentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tech_imageview:
                // Tech and cultural stay inside the activity's own menu, keyed by name with the
                // value 1.
                menuActivity.setUpMenu("tech",1);
                break;
            case R.id.cultural_imageview:
                menuActivity.setUpMenu("cultural",1);
                break;
            case R.id.workshop_imageview:
                // Workshop, cubing and fun zone each load a web page into a WebViewFragment with a
                // tag, then change the title.
                WebViewFragment workshop_webview = WebViewFragment.newInstance("http://fest.example/workshop.php", "workshop");
                menuActivity.changeFragment(workshop_webview);
                menuActivity.setTitleText("WorkShop");
                break;
            case R.id.sports_imageview:
                // Sports gets a list fragment built from a decoded banner bitmap and a mutable
                // copy of the sports string array.
                InnerEventListFragment sportsFragment = InnerEventListFragment.newInstance("sports", BitmapFactory.decodeResource(getResources(), R.drawable.sports), new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.sports))));
                menuActivity.changeFragment(sportsFragment);
                menuActivity.setTitleText("Sports");
                break;
            case R.id.cubing_imageview:
                WebViewFragment cubing_webview = WebViewFragment.newInstance("https://www.worldcubeassociation.org/competitions/ExampleCubeOpen2018", "cubing");
                menuActivity.changeFragment(cubing_webview);
                menuActivity.setTitleText("Cubing");
                break;
            case R.id.funzone_imageview:
                // Fun zone sets the title before the fragment swap; the other cases set it after.
                menuActivity.setTitleText("FunZone");
                WebViewFragment funzone_webview = WebViewFragment.newInstance("http://fest.example/funzone.php","funzone");
                menuActivity.changeFragment(funzone_webview);
                break;
        }
    }
}
