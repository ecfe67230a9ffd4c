/*
 * Supplies its screen to whatever container the fragment manager places it in.
 */
package com.raltenex.project.takshashila.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltenex.project.takshashila.R;

/**
 * Static screen that only inflates fragment_hospitality, with no listeners or state.
 */
public class HospitalityFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself. The
        // container is passed only for layout parameters.
        View view = inflater.inflate(R.layout.fragment_hospitality, container, false);
        return view;
    }
}
