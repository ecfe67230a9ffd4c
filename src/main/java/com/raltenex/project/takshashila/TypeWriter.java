/*
 * Reveals text one character at a time by posting characterAdder to a Handler on the creating
 * thread. Each run shows one more character and posts itself again until the whole text is shown,
 * then sends message 0 to the completion handler if one is set. animateText restarts from an empty
 * view.
 */
package com.raltenex.project.takshashila;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

/**
 * A TextView that types a text out one character per delay. When the last character is shown, a
 * message goes to the handler given to setAnimationCompleteListener.
 */
public class TypeWriter extends TextView {
    private CharSequence text = "";
    private int index;
    private long delay = 150;
    private Handler completeHandler;
    private final Handler handler = new Handler();
    /**
     * With "abc" and the default 150 ms delay, the view shows "a" at 150 ms, "ab" at 300 ms and
     * "abc" at 450 ms, and then sends the completion message.
     */
    private final Runnable characterAdder = new Runnable() {
        @Override
        public void run() {
            setText(text.subSequence(0, ++index));
            if (index < text.length())
                handler.postDelayed(characterAdder, delay);
            else if (completeHandler != null)
                completeHandler.sendEmptyMessage(0);
        }
    };

    public TypeWriter(Context context) {
        super(context);
    }

    public void animateText(CharSequence text) {
        this.text = text;
        index = 0;
        setText("");
        // Any step still pending from an earlier call is cancelled, so two animations never
        // interleave.
        handler.removeCallbacks(characterAdder);
        handler.postDelayed(characterAdder, delay);
    }

    /**
     * A new delay takes effect from the next posted step, even partway through an animation.
     */
    public void setCharacterDelay(long millis) {
        delay = millis;
    }

    public long getDelay() {
        return delay;
    }

    public void setAnimationCompleteListener(Handler handler) {
        completeHandler = handler;
    }
}
