/*
 * Shows the pager position as one white, padded text label rather than one marker per page. Each
 * constructor calls init, which builds the label and adds it as a centered child view.
 * populateWithAdapter stores the total count and writes the label; toggleSelected reuses that
 * stored total, so it shows a total of 0 until populateWithAdapter has run once.
 */
package com.vallelix.ui.view.infinitePager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vallelix.util.UiUtils;

import nl.vallelix.pennconnect.R;

public class NumberIndicator extends PagerIndicator {

    /**
     * Kept only so toggleSelected, which receives positions but no count, can rebuild the label.
     */
    private int totalItemCount;
    private TextView textView;

    public NumberIndicator(Context context) {
        super(context);
        init(context);
    }

    public NumberIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NumberIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        // 6 dp converted to pixels for the screen density and applied to all four sides.
        int padding = UiUtils.convertDpsToPixels(getResources(), 6.0f);

        textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));

        addView(textView);
    }

    @Override
    void populateWithAdapter(int selection, int totalItems) {
        this.totalItemCount = totalItems;
        // The string resource receives a one-based position, so selection 0 with 10 total items is
        // shown as 1 and 10.
        String label = getContext().getString(R.string.PROGRESS_INDICATOR_LABEL, selection + 1, totalItems);

        textView.setText(label);
    }

    @Override
    void toggleSelected(int formerSelection, int newSelection) {
        // formerSelection is not needed because the whole label is rewritten from the new
        // position.
        populateWithAdapter(newSelection, totalItemCount);
    }
}
