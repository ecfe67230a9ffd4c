/*
 * Builds a horizontal row with an icon and a white title, and keeps the icon id and title so a tap
 * can report them to a ClickListener. All sizes and padding are raw pixels, not scaled for screen
 * density.
 */
package com.raltenex.project.takshashila.ResideMenu;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a ResideMenu: an icon and a title.
 */
public class ResideMenuItem extends LinearLayout {
    private final int icon;
    private final String title;

    public ResideMenuItem(Context context, int icon, String title) {
        super(context);
        this.icon = icon;
        this.title = title;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(30, 20, 30, 20);
        ImageView iconView = new ImageView(context);
        iconView.setImageResource(icon);
        // The icon is 72 by 72 pixels regardless of screen density.
        addView(iconView, new LayoutParams(72, 72));
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setPadding(20, 0, 0, 0);
        addView(titleView);
    }

    /**
     * A tap hands the listener this item's title and its icon decoded as a bitmap.
     */
    public void setClickListener(final ClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is decoded again on every tap, on the UI thread, so each call gets a
                // new bitmap.
                listener.onClick(view, title, BitmapFactory.decodeResource(getResources(), icon));
            }
        });
    }
}
