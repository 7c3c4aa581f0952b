package com.vallelix.ui.view.reactions;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import com.vallelix.module.data.model.domain.ReactableModel;

import java.util.Locale;

import nl.vallelix.pennconnect.R;

/**
 * The react button of a message: selected and in the network colour while the user has reacted,
 * and it tells which reaction (its content description names the type).
 */
public class ReactionButton extends AppCompatImageButton {

    public ReactionButton(Context context) {
        super(context);
    }

    public ReactionButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReaction(boolean isReacted, @Nullable ReactableModel.ReactionType reactionType) {
        setSelected(isReacted);
        // The description is null whenever the user has not reacted or the type is unknown.
        // Locale.ROOT keeps the lowercased name the same on every device locale.
        setContentDescription(!isReacted || reactionType == null ? null : reactionType.name().toLowerCase(Locale.ROOT));
        if (isReacted) {
            // Selected state and tint always change together, so clearing the filter restores the
            // untinted icon.
            setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else {
            clearColorFilter();
        }
    }
}
