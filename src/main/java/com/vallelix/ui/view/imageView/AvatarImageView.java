/*
 * An AppCompatImageView that can be built in code or from XML; getTarget returns the view itself,
 * for callers that need it as a plain ImageView.
 */
package com.vallelix.ui.view.imageView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class AvatarImageView extends AppCompatImageView {

    public AvatarImageView(Context context) {
        super(context);
    }

    public AvatarImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView getTarget() {
        return this;
    }
}
