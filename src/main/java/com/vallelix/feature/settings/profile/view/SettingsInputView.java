package com.vallelix.feature.settings.profile.view;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import nl.vallelix.pennconnect.R;

/**
 * One entry row of a settings list: a text field with a clear icon. Gaining focus starts an edit,
 * losing it ends the edit, and the icon clears the entry.
 */
public abstract class SettingsInputView extends LinearLayout {

    protected final TextView prefixTextView;
    protected final TextInputLayout inputLayout;
    protected final TextInputEditText editText;

    protected SettingsInputView(Context context, @StringRes int hint, int inputType) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // attachToRoot is true, so the layout's children go straight into this row and the ids
        // below are found in it.
        LayoutInflater.from(context).inflate(R.layout.view_settings_input, this, true);
        prefixTextView = findViewById(R.id.settingsPrefixTextView);
        inputLayout = findViewById(R.id.settingsTextInputLayout);
        editText = findViewById(R.id.settingsTextInputEditText);

        inputLayout.setHint(hint);
        editText.setInputType(inputType);
        // One listener covers both cases, so an edit that starts is ended when focus leaves.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                onEditStart();
            } else {
                onEditEnd();
            }
        });
        // This replaces the end icon's own action, so the text stays until a subclass or listener
        // changes it.
        inputLayout.setEndIconOnClickListener(v -> onCleared());
    }

    protected abstract void onEditStart();

    protected abstract void onEditEnd();

    protected abstract void onCleared();

    /** The text without surrounding blanks. */
    @NonNull
    protected String getText() {
        Editable text = editText.getText();
        return text == null ? "" : text.toString().trim();
    }

    /** Sets the text only when it differs, so that an unchanged row keeps its cursor. */
    protected void setText(@Nullable String value) {
        String text = value == null ? "" : value;
        if (!text.equals(String.valueOf(editText.getText()))) {
            editText.setText(text);
        }
    }
}
