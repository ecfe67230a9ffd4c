/*
 * Shows each event name as a one-line row from the platform's simple_list_item_1 layout. A tap
 * hands the row view and that name to the MyClickListener given to setMyClickListener, so the
 * listener has to be set before any row can be tapped.
 */
package com.raltenex.project.takshashila.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.raltenex.project.takshashila.ResideMenu.MyClickListener;

import java.util.ArrayList;

/**
 * One row per event name. A tap on a row hands its name to the listener.
 */
public class EventsListAdapter extends ArrayAdapter<String> {
    private MyClickListener myClickListener;

    public EventsListAdapter(Context context, ArrayList<String> events) {
        super(context, android.R.layout.simple_list_item_1, events);
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        // super.getView reuses convertView when it can and fills in the item's text. The click
        // listener is set again on every call, so a reused row reports the position it now shows.
        View row = super.getView(position, convertView, parent);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getItem is read when the tap happens, so the name matches the adapter's contents
                // at that moment.
                myClickListener.onClick(view, getItem(position));
            }
        });
        return row;
    }
}
