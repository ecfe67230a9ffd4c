/*
 * Shows one group's banner bitmap and its list of event names, and opens EventDescriptionActivity
 * with an event's details when a row is clicked. The title and names come from the arguments
 * bundle, while the bitmap is set directly on the instance by newInstance. A click turns the event
 * name into a resource key, and getStringResourceByName looks up the description, image, rules,
 * timings and coordinator by that key. It stores all but the description in fields, which onClick
 * then reads into the Intent extras, so the lookup must run before those fields are read.
 */
package com.raltenex.project.takshashila.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.raltenex.project.takshashila.Adapters.EventsListAdapter;
import com.raltenex.project.takshashila.EventDescriptionActivity;
import com.raltenex.project.takshashila.R;
import com.raltenex.project.takshashila.ResideMenu.MyClickListener;

import java.util.ArrayList;

public class InnerEventListFragment extends Fragment implements MyClickListener {
    private ListView list;
    private ArrayList<String> eventsList;
    private String title;
    private ImageView expandedImage;
    private Bitmap bitmap;
    /**
     * rules, timings, imageResId and coordinatorname hold the results of the last lookup and are
     * only meaningful right after getStringResourceByName returns.
     */
    String rules;
    String timings;
    int imageResId;
    private String coordinatorname;

    /**
     * Returns the description string for key and, as a side effect, fills imageResId, timings,
     * rules and coordinatorname from resources named after the same key, with fixed fallbacks when
     * a resource is absent.
     */
    @Nullable
    private String getStringResourceByName(String key) {

        // A paper presentation exists in several groups, so its key gets a department prefix
        // chosen from the part of the fragment title before "(". For example, a title
        // "Hackerz(CSE)" gives "hackerz", so key becomes "CSEPAPERPRESENTATION". The title must
        // contain "(" here, or substring(0, -1) throws.
        if (key.toLowerCase().equals("paperpresentation")) {
            switch (title.substring(0, title.indexOf("(")).toLowerCase()) {
                case "hackerz":
                    key = ("cse" + key).toUpperCase();
                    break;
                case "karigaala":
                    key = ("civil" + key).toUpperCase();
                    break;
                case "mechgust":
                    key = ("mechanical" + key).toUpperCase();
                    break;
                case "vidyutrendz":
                    key = ("ece" + key).toUpperCase();
                    break;
                case "jarvis":
                    key = ("mechatronics" + key).toUpperCase();
                    break;
                case "impulse":
                    key = ("eee" + key).toUpperCase();
                    break;
            }
        }
        // getIdentifier returns 0 when no resource has that name, and each 0 below selects a
        // fallback. For key "CSEPAPERPRESENTATION" the names are the string CSEPAPERPRESENTATION,
        // the drawable csepaperpresentation and the strings CSEPAPERPRESENTATIONRULES,
        // CSEPAPERPRESENTATIONTIMING and CSEPAPERPRESENTATIONCONTACT.
        String packageName = getActivity().getPackageName();
        int resId = getActivity().getResources().getIdentifier(key.toUpperCase(), "string", packageName);
        // imageResId stays 0 when no drawable matches, and that 0 is passed on unchanged in the
        // Intent.
        imageResId = getResources().getIdentifier(key.toLowerCase(), "drawable", packageName);
        int rulesResId = getResources().getIdentifier((key + "Rules").toUpperCase(), "string", packageName);
        int timingResId = getResources().getIdentifier((key + "TIMING").toUpperCase(), "string", packageName);
        int contactResId = getResources().getIdentifier((key + "CONTACT").toUpperCase(), "string", packageName);
        if (timingResId != 0) {
            timings = getResources().getString(timingResId);
        } else {

            // The fallback timing depends on the group title. If the prefix matches none of these
            // cases, timings keeps whatever it held before, which is null on the first click or
            // the previous event's value.
            switch (title.substring(0, title.indexOf("(")).toLowerCase()) {
                case "hackerz":
                    timings = "Day 1:Full day event";
                    break;
                case "karigaala":
                    timings = "Day 2:Full day event";
                    break;
                case "mechgust":
                    timings = "Day 3:Full day event";
                    break;
                case "vidyutrendz":
                    timings = "Day 1:Full day event";
                    break;
                case "jarvis":
                    timings = "Day 2:Full day event";
                    break;
                case "impulse":
                    timings = "Day 2:Full day events";
                    break;
            }
        }
        if (rulesResId != 0)
            rules = getResources().getString(rulesResId);
        else
            rules = "Rules are yet to be updated";
        if (contactResId != 0)
            coordinatorname = getResources().getString(contactResId);
        else
            coordinatorname = getResources().getString(R.string.alternate);
        // An event without its own description string gets the shared R.string.DESCRIPTION text.
        if (resId != 0) {
            return getResources().getString(resId);
        }
        return getResources().getString(R.string.DESCRIPTION);
    }

    /**
     * The bitmap is stored only on this instance and not in the arguments, so only the title and
     * list are carried by the bundle.
     */
    public static InnerEventListFragment newInstance(String title, Bitmap bitmap, ArrayList<String> eventsList) {
        InnerEventListFragment fragment = new InnerEventListFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.bitmap = bitmap;
        args.putStringArrayList("list", eventsList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called by EventsListAdapter through MyClickListener. The title parameter is the clicked
     * event's name and hides the field of the same name, which still holds the group title.
     */
    @Override
    public void onClick(View view, String title) {
        Intent intent = new Intent(getActivity(), EventDescriptionActivity.class);
        intent.putExtra("choice", 0);
        intent.putExtra("title", title);
        // The key removes spaces and hyphens and is uppercased, so "Paper Presentation" becomes
        // "PAPERPRESENTATION" and "Code-Debug" becomes "CODEDEBUG". This call must come before the
        // extras below, because it sets the fields they read.
        String description = getStringResourceByName(title.replace(" ", "").toUpperCase().replace("-", ""));
        intent.putExtra("description", description);
        intent.putExtra("image", imageResId);
        intent.putExtra("timings", timings);
        intent.putExtra("rules", rules);
        intent.putExtra("coordinator", coordinatorname);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, eventsList and title stay null.
        if (getArguments() != null) {
            eventsList = getArguments().getStringArrayList("list");
            title = getArguments().getString("title");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_innereventslist, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        expandedImage = view.findViewById(R.id.expandedImage);
        list = view.findViewById(R.id.list);
        expandedImage.setImageBitmap(bitmap);
        // The adapter gets this fragment as its click listener, which routes row clicks back to
        // onClick.
        EventsListAdapter adapter = new EventsListAdapter(getActivity(), eventsList);
        adapter.setMyClickListener(this);
        list.setAdapter(adapter);
    }

}
