// Stand-in for the swipestack library, which no registry serves: a FrameLayout that stacks an
// Adapter's cards (top card drawn last) and lets the top card be dragged off to the left or right.
package link.fls.swipestack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class SwipeStack extends FrameLayout {

    public interface SwipeStackListener {
        void onViewSwipedToLeft(int position);

        void onViewSwipedToRight(int position);

        void onStackEmpty();
    }

    /** Cards on screen at once: the top card plus two beneath it. */
    private static final int STACK_SIZE = 3;

    private final int touchSlop;
    private Adapter adapter;
    private SwipeStackListener listener;
    private int topPosition;
    private float downX;

    public SwipeStack(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        // No DataSetObserver is registered, so adapter changes show only after resetStack; the
        // library's stack observes its adapter.
        this.adapter = adapter;
        resetStack();
    }

    public void setListener(SwipeStackListener listener) {
        this.listener = listener;
    }

    /** Starts over with the adapter's first card on top. */
    public void resetStack() {
        topPosition = 0;
        fillStack();
    }

    /** Rebuilds the children: the deepest card is added first so the top card is drawn last. */
    private void fillStack() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int end = Math.min(topPosition + STACK_SIZE, adapter.getCount());
        for (int i = end - 1; i >= topPosition; i--) {
            // Cards sit on the same spot with no spacing, scaling or rotation, which the library
            // applies through its attributes.
            addView(adapter.getView(i, null, this));
        }
    }

    private View topCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            return false;
        }
        // Take the gesture from a clickable card once it turns into a horizontal drag.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && topCard() != null
                && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View top = topCard();
        if (top == null) {
            return false;
        }
        int action = ev.getActionMasked();
        float dx = ev.getX() - downX;
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (action == MotionEvent.ACTION_MOVE) {
            top.setTranslationX(dx);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (action == MotionEvent.ACTION_UP && Math.abs(dx) > swipeThreshold()) {
            // The card is dropped at once here and, below the threshold, snaps back; the library
            // animates both.
            swipeTopCard(dx < 0);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            top.setTranslationX(0);
        }
        return true;
    }

    /** A quarter of the width, or the touch slop before the first layout. */
    private float swipeThreshold() {
        return getWidth() > 0 ? getWidth() / 4f : touchSlop;
    }

    /** Removes the top card at once, then reports it; state is final before any callback runs. */
    private void swipeTopCard(boolean toLeft) {
        int swiped = topPosition;
        topPosition++;
        fillStack();
        boolean empty = topPosition >= adapter.getCount();
        if (listener == null) {
            return;
        }
        if (toLeft) {
            listener.onViewSwipedToLeft(swiped);
        } else {
            listener.onViewSwipedToRight(swiped);
        }
        if (empty) {
            listener.onStackEmpty();
        }
    }
}
