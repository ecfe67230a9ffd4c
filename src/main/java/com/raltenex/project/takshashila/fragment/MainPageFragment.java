/*
 * Builds the home page: an auto-advancing image slider, three images that swap a child fragment
 * below them, and a one-time walkthrough that highlights the menu and the three images.
 * onViewCreated sets everything up. It puts MainFragment in the child container, builds four
 * walkthrough steps and shows the first step unless the "user" preferences record it as done. Then
 * it starts a Timer that advances the slider once a second through a main-thread Handler. The
 * page-change listener and the timer runnable share currentPage. The showcase listener advances
 * showcaseStep through showcaseValues and writes "done" when it shows the last step. onDestroyView
 * cancels the timer.
 */
package com.raltenex.project.takshashila.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltenex.project.takshashila.Adapters.SlidePagerAdapter;
import com.raltenex.project.takshashila.MainPageActivity;
import com.raltenex.project.takshashila.R;
import com.raltenex.project.takshashila.ShowcaseView.Value;
import com.raltenex.project.takshashila.ShowcaseView.ViewTargets;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainPageFragment extends Fragment implements View.OnClickListener {
    ViewPager homeViewPager;
    /**
     * currentPage is written by the page-change listener and by the timer runnable, so a manual
     * swipe changes where auto-advance continues.
     */
    int currentPage = 0;
    /**
     * showcaseStep starts at 1 because step 0 is shown by createShowCase itself, and the hide
     * listener shows steps 1 to 3.
     */
    int showcaseStep = 1;
    ArrayList<Integer> sliderImages = new ArrayList<>();
    ImageView proShowImage;
    ImageView hospitalityImage;
    ImageView contactImage;
    FrameLayout containerLayout;
    ArrayList<Value> showcaseValues;
    Timer timer;
    public MainPageFragment() {
        // Required empty public constructor
    }

    public static MainPageFragment newInstance(String param1, String param2) {
        MainPageFragment fragment = new MainPageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the child fragment manager, so the replaced fragments live in this fragment's
     * R.id.container, and each call removes the one shown before.
     */
    public void changeFragment(Fragment someFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_likes_counter,
                R.anim.slide_out_likes_counter);
        transaction.replace(R.id.container, someFragment).commit();
    }

    /**
     * Shows the first walkthrough step. The same ShowcaseView is then retargeted by its hide
     * listener for each later step instead of a new one being built.
     */
    public void createShowCase(ViewTarget target, String title, String text) {
        ShowcaseView showcaseView = new ShowcaseView.Builder(getActivity())
                .withMaterialShowcase()
                .hideOnTouchOutside()
                .setTarget(target)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(R.style.CustomShowcaseTheme)
                .build();
        showcaseView.setAlpha(0.5f);
        showcaseView.setOnShowcaseEventListener(new OnShowcaseEventListener() {

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Trace: after step 0 is hidden, showcaseStep 1 shows "Pro Shows" and becomes 2,
                // then "Hospitality" (3), then "Contact Us" (4). At 4 the preference is written
                // while the last step is still showing, and its later hide does nothing.
                if(showcaseStep<4)
                {
                    // The drawer is closed before moving on, since the first step points at the
                    // menu button.
                    MainPageActivity.mDrawer.closeMenu();
                    Value value = showcaseValues.get(showcaseStep);
                    showcaseView.setTarget(value.getTarget());
                    showcaseView.setContentTitle(value.getTitle());
                    showcaseView.setContentText(value.getText());
                    showcaseView.show();
                    showcaseView.forceTextPosition(ShowcaseView.ABOVE_SHOWCASE);
                    showcaseView.setAlpha(0.5f);
                    showcaseStep++;
                    if(showcaseStep==4)
                        getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("key", "done").commit();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each of the three images swaps the child container to its own page: the first to
        // ProFragment, the second to HospitalityFragment and the third to BottomContactFragment.
        switch (view.getId()) {
            case R.id.image1:
                changeFragment(new ProFragment());
                break;
            case R.id.image2:
                changeFragment(new HospitalityFragment());
                break;
            case R.id.image3:
                changeFragment(new BottomContactFragment());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main_page, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        containerLayout = view.findViewById(R.id.container);
        // MainFragment is the child shown before any image is clicked.
        changeFragment(new MainFragment());
        proShowImage = view.findViewById(R.id.image1);
        hospitalityImage = view.findViewById(R.id.image2);
        contactImage = view.findViewById(R.id.image3);
        proShowImage.setOnClickListener(this);
        hospitalityImage.setOnClickListener(this);
        contactImage.setOnClickListener(this);
        // menuTarget stays null if the toolbar's navigation button is not found, and the first step
        // then has no target.
        ViewTarget menuTarget = null;
        try {
            menuTarget = ViewTargets.navigationButtonViewTarget(((MainPageActivity) getActivity()).getToolbar());
        } catch (ViewTargets.MissingViewException e1) {
            e1.printStackTrace();
        }
        ViewTarget proShowTarget = new ViewTarget(proShowImage);
        ViewTarget hospitalityTarget = new ViewTarget(hospitalityImage);
        ViewTarget contactTarget = new ViewTarget(contactImage);
        // The list order is the walkthrough order. Index 0 matches the step createShowCase shows,
        // and the listener reads indexes 1 to 3.
        showcaseValues = new ArrayList<Value>();
        showcaseValues.add(new Value(menuTarget, "Menu Drawer", "View our Menu Here"));
        showcaseValues.add(new Value(proShowTarget, "Pro Shows", "View our Proshows Here"));
        showcaseValues.add(new Value(hospitalityTarget, "Hospitality", "View our Hospitality Page Here"));
        showcaseValues.add(new Value(contactTarget, "Contact Us", "View our contact us page Here"));
        // walkthroughDone is true once the walkthrough has been completed. The walkthrough runs only
        // while the "key" preference is not "done".
        boolean walkthroughDone = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("key", "None").equals("done");
        if(!walkthroughDone)
            createShowCase(menuTarget, "Menu Drawer", "View our Menu Here");

        final RelativeLayout layout = view.findViewById(R.id.img);
        homeViewPager = view.findViewById(R.id.homeviewpager);
        sliderImages.add(R.drawable.slider1);
        sliderImages.add(R.drawable.slider2);
        sliderImages.add(R.drawable.slider3);
        sliderImages.add(R.drawable.slider4);
        SlidePagerAdapter mPagerAdapter = new SlidePagerAdapter(getActivity(),sliderImages);
        homeViewPager.setAdapter(mPagerAdapter);
        // Bringing the R.id.img layout to the front keeps it drawn above the slider.
        layout.bringToFront();
        layout.invalidate();
        homeViewPager.setCurrentItem(0);
        homeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // i is the position of the first visible page, so during a scroll currentPage
                // follows the page being left.
                currentPage = i;
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        final Handler handler = new Handler();
        // With four slides, successive ticks show pages 0, 1, 2, 3, then 0 again, unless a swipe
        // has changed currentPage in between.
        final Runnable pageRunnable = new Runnable() {
            @Override
            public void run() {
                // The index wraps to 0 when it reaches 4, past the last slide. setCurrentItem
                // receives the value before the increment.
                if (currentPage == 4) {
                    currentPage = 0;
                }
                homeViewPager.setCurrentItem(currentPage++, true);
            }
        };


        // Fires every second after a one-second delay on a timer thread. The change is posted
        // through the handler, created on the main thread, because views must be changed there.
        // It is cancelled when the view goes.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(pageRunnable);
            }
        }, 1000, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // timer is always set by onViewCreated, which runs before this.
        timer.cancel();
    }
}
