/*
 * Builds each tab in code as a padded TextView and binds its label. The label is bold green when
 * its position equals the selected index, and normal gray otherwise. A tap reports the position,
 * label and view to the listener. setSelected only stores the index, so the caller must notify the
 * adapter for the marks to be redrawn.
 */
package com.quasarix.otoreport;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The period tabs of a repeated schedule (today, weekly, monthly): the selected one is marked.
 */
public class PeriodAdapter extends RecyclerView.Adapter<PeriodAdapter.TabHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, String name, View view);
    }

    private final ArrayList labels;
    private final OnItemClickListener listener;
    /**
     * 100 is a start value that matches no tab while there are at most 100 labels, so none is
     * marked until setSelected is called.
     */
    private int selected = 100;

    public PeriodAdapter(ArrayList labels, OnItemClickListener listener) {
        this.labels = labels;
        this.listener = listener;
    }

    public void setSelected(int position) {
        selected = position;
    }

    public static class TabHolder extends RecyclerView.ViewHolder {
        public TabHolder(View view) {
            super(view);
        }
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tab = new TextView(parent.getContext());
        // 12 dp in pixels: at density 3.0 the side padding is 36 and the vertical padding 18, half
        // of it by integer division.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        tab.setPadding(padding, padding / 2, padding, padding / 2);
        return new TabHolder(tab);
    }

    @Override
    public void onBindViewHolder(TabHolder holder, int position) {
        TextView tab = (TextView) holder.itemView;
        // labels is a raw list; every element must be a String, or this cast throws
        // ClassCastException.
        String name = (String) labels.get(position);
        boolean isSelected = position == selected;
        tab.setText(name);
        tab.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
        tab.setTextColor(ContextCompat.getColor(tab.getContext(), isSelected ? R.color.green : R.color.darker_gray));
        // The captured position is the index at bind time, which is what the listener receives.
        tab.setOnClickListener(v -> listener.onItemClick(position, name, v));
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }
}
