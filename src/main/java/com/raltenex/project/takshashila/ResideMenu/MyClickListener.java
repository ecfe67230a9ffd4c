/*
 * EventsListAdapter calls onClick from each row's tap, passing that row's item.
 */
package com.raltenex.project.takshashila.ResideMenu;

import android.view.View;

/**
 * Told of a tap on a row of an event list, with the event's name.
 */
public interface MyClickListener {
    void onClick(View view, String title);
}
