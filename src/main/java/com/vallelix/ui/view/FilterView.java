package com.vallelix.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.vallelix.util.UiUtils;

import java.util.List;

import nl.vallelix.pennconnect.R;

/**
 * A row of filters of which one is selected at a time, such as the status filter of a list. A tap
 * on another filter selects it and tells the listener.
 */
public class FilterView extends LinearLayout {

    public interface OnFilterSelectedListener {
        void onFilterSelected(int position);
    }

    @Nullable
    private OnFilterSelectedListener listener;
    /**
     * -1 means no filter is selected until setFilters selects one.
     */
    private int selectedPosition = -1;

    public FilterView(Context context) {
        super(context);
    }

    public FilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the filters by one per label, with the one at selectedPosition selected. */
    public void setFilters(List<String> labels, int selectedPosition) {
        removeAllViews();
        // 12 dp is converted to pixels for the screen's density.
        int padding = UiUtils.convertDpsToPixels(getResources(), 12.0f);
        for (int i = 0; i < labels.size(); i++) {
            // A final copy, because the listener captures the position of this filter.
            final int position = i;
            TextView filter = new TextView(getContext());
            filter.setText(labels.get(i));
            filter.setGravity(Gravity.CENTER);
            filter.setPadding(padding, padding, padding, padding);
            filter.setOnClickListener(v -> {
                // A tap on the filter already selected does nothing and tells no one.
                if (position != this.selectedPosition) {
                    // Selects before telling the listener, so the listener sees the new selection.
                    setSelectedPosition(position);
                    if (listener != null) {
                        listener.onFilterSelected(position);
                    }
                }
            });
            // Width 0 and weight 1 give each filter an equal share of the row.
            addView(filter, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // A position outside the labels, such as -1, leaves no filter selected.
        setSelectedPosition(selectedPosition);
    }

    /** Selects a filter without telling the listener. */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds because setFilters adds only TextViews.
            TextView filter = (TextView) getChildAt(i);
            boolean selected = i == selectedPosition;
            filter.setSelected(selected);
            filter.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            filter.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.colorPrimary : R.color.text));
        }
    }

    public void setOnFilterSelectedListener(@Nullable OnFilterSelectedListener listener) {
        this.listener = listener;
    }
}
