// Stand-in for the infinitecycleviewpager library, which no registry serves: a ViewPager whose
// adapter is wrapped so that paging past the last page cycles back to the first.
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class HorizontalInfiniteCycleViewPager extends ViewPager {

    private static final int HUGE_COUNT = Integer.MAX_VALUE;

    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        // Layout attributes are not read, so the library's page scaling and scroll duration
        // settings have no effect.
        super(context, attrs);
    }

    /** Wraps the adapter and starts in the middle, at a page showing the real first page. */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter == null ? null : new CycleAdapter(adapter));
        int real = adapter == null ? 0 : adapter.getCount();
        if (real > 0) {
            int middle = HUGE_COUNT / 2;
            setCurrentItem(middle - middle % real, false);
        }
    }

    /** Repeats the wrapped adapter's pages; positions are mapped modulo its real count. */
    private static final class CycleAdapter extends PagerAdapter {
        private final PagerAdapter wrapped;

        CycleAdapter(PagerAdapter wrapped) {
            this.wrapped = wrapped;
        }

        private int real(int position) {
            return position % wrapped.getCount();
        }

        @Override
        public int getCount() {
            return wrapped.getCount() == 0 ? 0 : HUGE_COUNT;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return wrapped.instantiateItem(container, real(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            wrapped.destroyItem(container, real(position), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return wrapped.isViewFromObject(view, object);
        }
    }
}
