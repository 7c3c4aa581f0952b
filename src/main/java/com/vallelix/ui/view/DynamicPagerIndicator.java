package com.vallelix.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.vallelix.ui.view.infinitePager.NumberIndicator;

/**
 * The page indicator of the journey pager: the position as "3 of 10", whatever the number of
 * pages.
 */
public class DynamicPagerIndicator extends NumberIndicator {

    /**
     * Pass-through constructors. Layout inflation uses the (Context, AttributeSet) one.
     */
    public DynamicPagerIndicator(Context context) {
        super(context);
    }

    public DynamicPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
