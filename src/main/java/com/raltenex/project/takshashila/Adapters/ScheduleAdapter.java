/*
 * Lists schedule entries as plain padded TextViews, one per Data, showing only the entry's text
 * and not its day. The RecyclerView passed in is used only as the source of a context for new
 * rows. The entries list is read live at bind time rather than copied.
 */
package com.raltenex.project.takshashila.Adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltenex.project.takshashila.Data;

import java.util.ArrayList;

/**
 * One row per schedule entry, showing its text.
 */
public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.EntryHolder> {
    private final ArrayList<Data> entries;
    private final RecyclerView recyclerView;

    public ScheduleAdapter(ArrayList<Data> entries, RecyclerView recyclerView) {
        this.entries = entries;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public EntryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows take their context from the recycler they belong to, which is why the constructor
        // needs it.
        TextView text = new TextView(recyclerView.getContext());
        // setPadding takes raw pixels, while setTextSize with one argument takes scaled points.
        text.setPadding(30, 20, 30, 20);
        text.setTextSize(18);
        return new EntryHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull EntryHolder holder, int position) {
        holder.text.setText(entries.get(position).getText());
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    static class EntryHolder extends RecyclerView.ViewHolder {
        final TextView text;

        EntryHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
