/*
 * An AppCompatTextView that can be built in code or inflated from XML; its constructors pass
 * straight to the base class.
 */
package com.vallelix.ui.view.customView.htmlTextView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
