/*
 * Styles a floating action button from XML. A theme attribute picks a name from a string array,
 * and that name finds a typed array resource that holds the button's color and icon. The ripple
 * color is derived from that color. All the work happens in the constructor, so the button is
 * fully styled once it is inflated.
 */
package com.raltenex.project.takshashila.fab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.raltenex.project.takshashila.R;

public class SocialFab extends FloatingActionButton {

    public SocialFab(Context c, AttributeSet attrs) {
        super(c, attrs, 0);

        // Reads the Social styleable. Its button_type attribute is an index into
        // R.array.available_buttons, and it defaults to 0.
        final TypedArray att = c.getTheme().obtainStyledAttributes(
                attrs, R.styleable.Social, 0, 0);
        try {
            final int type_id = att.getInteger(R.styleable.Social_button_type, 0);
            final String[] buttons = getResources().getStringArray(R.array.available_buttons);
            final String button_type = buttons[type_id];
            // Resolves the array by the string's name at runtime. If no array has that name, the
            // id is 0 and obtainTypedArray throws.
            int array_id = getResources().getIdentifier(button_type, "array", c.getPackageName());
            TypedArray arr = c.getResources().obtainTypedArray(array_id);
            // Index 0 of the named array must be the color and index 1 the icon. A missing color
            // falls back to 0.
            int color = arr.getColor(0, 0);
            Drawable icon = arr.getDrawable(1);

            arr.recycle();

            int ripple = ContextCompat.getColor(c, R.color.ripple);
            // The ripple is 80% button color and 20% the base ripple color.
            ripple = Utils.blendColors(color, ripple, 0.8f);

            setBackgroundColor(color);
            setBackgroundTintList(ColorStateList.valueOf(color));
            setRippleColor(ripple);
            setImageDrawable(icon);
        } finally {
            // Recycling in finally frees the styled attributes even when a lookup above throws.
            att.recycle();
        }
    }
}
