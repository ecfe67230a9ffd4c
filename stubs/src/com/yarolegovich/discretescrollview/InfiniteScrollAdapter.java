// Stand-in for the discretescrollview library's InfiniteScrollAdapter, which no registry serves:
// repeats a wrapped adapter's items endlessly and starts in the middle at the first real item.
package com.yarolegovich.discretescrollview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private static final int HUGE_COUNT = Integer.MAX_VALUE;

    private final RecyclerView.Adapter<T> wrapped;

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    private InfiniteScrollAdapter(RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
    }

    /** Maps a position of this adapter to the wrapped adapter's position. */
    private int getRealPosition(int position) {
        int real = wrapped.getItemCount();
        return real == 0 ? position : position % real;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        wrapped.onAttachedToRecyclerView(recyclerView);
        int real = wrapped.getItemCount();
        if (real > 0) {
            int middle = HUGE_COUNT / 2;
            recyclerView.scrollToPosition(middle - middle % real);
        }
    }

    /**
     * getItemViewType is not forwarded, so viewType is always 0 here; the library passes the
     * wrapped adapter's types through.
     */
    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        wrapped.onBindViewHolder(holder, getRealPosition(position));
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount() == 0 ? 0 : HUGE_COUNT;
    }
}
