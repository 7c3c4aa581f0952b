package com.vallelix.ui.view.reactions;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

public class ReactionButton extends AppCompatImageButton {

    public ReactionButton(Context context) {
        super(context);
    }

    public ReactionButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
