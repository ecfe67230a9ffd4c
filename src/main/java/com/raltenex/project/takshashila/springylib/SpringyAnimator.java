/*
 * Each startSpring call sets the view to startValue at once, then, after the delay, creates a new
 * Rebound spring system and spring. A listener writes every spring value to the view, and the
 * spring moves from start to end. setValue writes the property that type names. The config is
 * converted once from Origami values in the constructor and shared by every spring this instance
 * starts.
 */
package com.raltenex.project.takshashila.springylib;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

/**
 * Springs one property of a view from a start value to an end value, after a delay, with the
 * given Origami tension and friction.
 */
public class SpringyAnimator {
    private final SpringAnimationType type;
    private final SpringConfig config;
    private final float startValue, endValue;
    /**
     * The delay defaults to 0 ms and is read each time startSpring posts its runnable.
     */
    private long delay;

    public SpringyAnimator(SpringAnimationType type, double tension, double friction, float startValue, float endValue) {
        this.type = type;
        this.config = SpringConfig.fromOrigamiTensionAndFriction(tension, friction);
        this.startValue = startValue;
        this.endValue = endValue;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    /**
     * Sets the view to the start value at once and springs it to the end value once the delay
     * has passed.
     */
    public void startSpring(final View view) {
        // The start value is applied straight away, so the view does not show its old value during
        // the delay.
        setValue(view, startValue);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                Spring spring = SpringSystem.create().createSpring().setSpringConfig(config);
                spring.addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        setValue(view, (float) spring.getCurrentValue());
                    }
                });
                // The listener is added before the values are set, so the first update reaches the
                // view. Setting the end value is what starts the motion.
                spring.setCurrentValue(startValue).setEndValue(endValue);
            }
        }, delay);
    }

    private void setValue(View view, float value) {
        // Any type other than SCALEY writes rotation Y.
        if (type == SpringAnimationType.SCALEY)
            view.setScaleY(value);
        else
            view.setRotationY(value);
    }
}
