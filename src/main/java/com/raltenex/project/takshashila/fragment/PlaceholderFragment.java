/*
 * Shows one day's schedule in a RecyclerView. newInstance stores a day number and the full event
 * list in the arguments, and onCreate reads them back. onCreateView filters the list to that day
 * with makeList and hands the result to ScheduleAdapter.
 */
package com.raltenex.project.takshashila.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltenex.project.takshashila.Adapters.ScheduleAdapter;
import com.raltenex.project.takshashila.Data;
import com.raltenex.project.takshashila.R;

import java.util.ArrayList;

public class PlaceholderFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String ARG_LIST = "list";
    private ScheduleAdapter mScheduleAdapter;
    private RecyclerView recyclerView;
    private ArrayList<Data> list;
    private int sectionNumber;

    /**
     * Keeps the entries whose getDay() text equals the day as a string. For day 2 only "2"
     * matches, not "02" or " 2". If no entry matches, the result is an empty list.
     */
    private ArrayList<Data> makeList(int day) {
        ArrayList<Data> dayEntries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Data entry = list.get(i);
            if (entry.getDay().equals("" + day))
                dayEntries.add(entry);
        }
        return dayEntries;
    }

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static PlaceholderFragment newInstance(int sectionNumber, ArrayList<Data> list) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        // list is kept in the arguments, so it is back when the system recreates the fragment.
        args.putSerializable(ARG_LIST, list);
        fragment.setArguments(args);
        return fragment;
    }

    public PlaceholderFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
            // The cast is unchecked: the bundle returns a Serializable, and the list is assumed to
            // be the ArrayList<Data> newInstance put there.
            list = (ArrayList<Data>) getArguments().getSerializable(ARG_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_placeholder, container, false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // sectionNumber is used as the day number, so section 1 shows the entries for day "1".
        mScheduleAdapter = new ScheduleAdapter(makeList(sectionNumber), recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mScheduleAdapter);
        return rootView;
    }
}
