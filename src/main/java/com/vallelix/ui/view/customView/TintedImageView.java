/*
 * An AppCompatImageView that can be built in code or inflated from XML; its constructors add
 * nothing to the base class.
 */
package com.vallelix.ui.view.customView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class TintedImageView extends AppCompatImageView {

    public TintedImageView(Context context) {
        super(context);
    }

    public TintedImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
