package com.vallelix.ui.view.infinitePager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Shows which page of a pager is selected. The pager calls setup when its pages change and select
 * when the user moves to another page; subclasses draw the position.
 */
public abstract class PagerIndicator extends LinearLayout {

    /**
     * Starts at 0 until setup runs, so a select before setup reports page 0 as the former one.
     */
    private int selection;

    public PagerIndicator(Context context) {
        super(context);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param selection the selected page, 0-based
     * @param totalItems the number of pages
     */
    public void setup(int selection, int totalItems) {
        // Stored before populating, so a later select knows which page to unselect.
        this.selection = selection;
        populateWithAdapter(selection, totalItems);
    }

    public void select(int newSelection) {
        // The old value is read before it is replaced, since toggleSelected needs both pages.
        int formerSelection = selection;
        selection = newSelection;
        toggleSelected(formerSelection, newSelection);
    }

    abstract void populateWithAdapter(int selection, int totalItems);

    abstract void toggleSelected(int formerSelection, int newSelection);
}
