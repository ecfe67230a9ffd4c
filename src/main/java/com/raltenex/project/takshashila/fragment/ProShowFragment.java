/*
 * Shows the four pro show images in a HorizontalInfiniteCycleViewPager backed by ProShowAdapter,
 * with the image list rebuilt each time the view is created.
 */
package com.raltenex.project.takshashila.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltenex.project.takshashila.Adapters.ProShowAdapter;
import com.raltenex.project.takshashila.R;
import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;

import java.util.ArrayList;
import java.util.List;

public class ProShowFragment extends Fragment {
    List<Integer> imageIds;

    /**
     * imageIds must already exist, so the list is created before this is called.
     */
    private void data() {
        imageIds.add(R.drawable.djnight);
        imageIds.add(R.drawable.liveinconcert);
        imageIds.add(R.drawable.standup);
        imageIds.add(R.drawable.redcarpet);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pro_show, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh list on each view creation keeps the count at four when the view is rebuilt.
        imageIds = new ArrayList<>();
        data();
        HorizontalInfiniteCycleViewPager viewPager = view.findViewById(R.id.hicvp);
        viewPager.setAdapter(new ProShowAdapter(imageIds, getContext()));
    }
}
