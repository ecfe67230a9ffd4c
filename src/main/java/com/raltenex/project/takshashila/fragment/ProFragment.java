/*
 * Shows the pro show images in a DiscreteScrollView that loops without end. onViewCreated fills
 * the drawable list, wraps ImageDisplayRecyclerAdapter in InfiniteScrollAdapter, adds spacing
 * around each item and attaches the adapter.
 */
package com.raltenex.project.takshashila.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltenex.project.takshashila.Adapters.ImageDisplayRecyclerAdapter;
import com.raltenex.project.takshashila.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;

import java.util.ArrayList;

public class ProFragment extends Fragment {
    final long startDelay = 500;
    final long slideInterval = 3 * 1000;
    int position = 0;
    ArrayList<Integer> imageIds;

    /**
     * A new list is built on each call, so it always holds exactly these four images in this
     * order.
     */
    private void data() {

        imageIds = new ArrayList<>();
        imageIds.add(R.drawable.liveinconcert);
        imageIds.add(R.drawable.djnight);
        imageIds.add(R.drawable.redcarpet);
        imageIds.add(R.drawable.standup);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pro, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        data();
        DiscreteScrollView discreteScrollView = view.findViewById(R.id.picker);
        // InfiniteScrollAdapter wraps the real adapter, so scrolling past the last image continues
        // with the first.
        InfiniteScrollAdapter infiniteAdapter = InfiniteScrollAdapter.wrap(new ImageDisplayRecyclerAdapter(imageIds, getActivity()));
        discreteScrollView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                // Items get 15 pixels below and on each side but none on top.
                outRect.bottom = 15;
                outRect.left = 15;
                outRect.right = 15;
            }
        });
        discreteScrollView.setAdapter(infiniteAdapter);
    }
}
