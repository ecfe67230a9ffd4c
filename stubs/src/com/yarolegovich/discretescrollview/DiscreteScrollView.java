// Stand-in for the discretescrollview library, which no registry serves: a horizontal
// RecyclerView that snaps one item to its centre.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class DiscreteScrollView extends RecyclerView {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /** Position to centre after the next layout, set by scrollToPosition. */
    private int pendingCenter = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        pendingCenter = position;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LayoutManager layout = getLayoutManager();
        View target = pendingCenter == NO_POSITION || layout == null
                ? null : layout.findViewByPosition(pendingCenter);
        if (target != null) {
            pendingCenter = NO_POSITION;
            int[] distance = snapHelper.calculateDistanceToFinalSnap(layout, target);
            if (distance != null && (distance[0] != 0 || distance[1] != 0)) {
                scrollBy(distance[0], distance[1]);
            }
        }
    }
}
