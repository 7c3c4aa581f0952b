/*
 * A LinearLayout that stacks its children vertically; both the code and the XML constructors set
 * the orientation after the base one runs.
 */
package com.vallelix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class SectionView extends LinearLayout {

    public SectionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
