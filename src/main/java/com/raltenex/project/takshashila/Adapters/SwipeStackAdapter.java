/*
 * Builds one card view per Data from the card layout. getView inflates a new card on every call
 * rather than reusing one, then fills in the item's image and text and styles it with its text and
 * border colours. getItemId returns the position, so an id follows the slot, not the item.
 */
package com.raltenex.project.takshashila.Adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltenex.project.takshashila.Data;
import com.raltenex.project.takshashila.R;

import java.util.ArrayList;

/**
 * One card per Data: its image behind its text, in its text colour, framed in its border colour.
 */
public class SwipeStackAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Data> items;

    public SwipeStackAdapter(Context context, ArrayList<Data> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Data getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new card is inflated for every call, so each one starts from the layout's defaults
        // before the item's values are applied.
        View card = LayoutInflater.from(context).inflate(R.layout.card, parent, false);
        Data item = items.get(position);
        ((ImageView) card.findViewById(R.id.cardImage)).setImageResource(item.getImage());
        TextView text = card.findViewById(R.id.cardText);
        text.setText(item.getText());
        text.setTextColor(item.getTextColor());
        // The border is set as the FrameLayout's foreground so it is drawn over the image and
        // text. It is an 8-pixel stroke with no fill. The cast needs the card layout's root to be
        // a FrameLayout.
        GradientDrawable border = new GradientDrawable();
        border.setStroke(8, item.getBorderColor());
        ((FrameLayout) card).setForeground(border);
        return card;
    }
}
