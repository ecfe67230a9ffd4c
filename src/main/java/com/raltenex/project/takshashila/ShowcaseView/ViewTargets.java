/*
 * Finds the toolbar's navigation ImageButton by scanning its direct children and wraps it for
 * ShowcaseView. A checked exception is thrown when no child matches.
 */
package com.raltenex.project.takshashila.ShowcaseView;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

/**
 * Showcase targets for views that a layout does not name.
 */
public class ViewTargets {

    public static class MissingViewException extends Exception {
        public MissingViewException(String message) {
            super(message);
        }
    }

    /**
     * The toolbar's navigation button: its child button that shows the navigation icon.
     */
    public static ViewTarget navigationButtonViewTarget(Toolbar toolbar) throws MissingViewException {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // A child matches by being the same drawable object, not by id, so only a button
            // holding the toolbar's current navigation icon counts.
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon())
                return new ViewTarget(child);
        }
        // This is reached when no child holds the navigation icon, for example before one has been
        // set.
        throw new MissingViewException("The toolbar has no navigation button");
    }
}
