package com.vallelix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class DynamicPagerIndicator extends FrameLayout {

    public DynamicPagerIndicator(Context context) {
        super(context);
    }

    public DynamicPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
