/*
 * An email row that keeps the entry it last showed and passes that entry, with itself, to the
 * listener when an edit starts or the clear icon is tapped. getEntry builds a fresh entry from the
 * current text instead. The listener must be set before the row can gain focus or be cleared.
 */
package com.vallelix.feature.settings.profile.view;

import android.content.Context;
import android.text.InputType;

import com.vallelix.module.data.model.api.response.UserResponse;

import nl.vallelix.pennconnect.R;

/** An email address row. */
public class EmailInputView extends SettingsInputView {

    private UserResponse.EmailAddress entry;
    private SettingsEntryUpdateListener<UserResponse.EmailAddress, SettingsInputView> updateListener;

    public EmailInputView(Context context) {
        super(context, R.string.PROFILE_EMAIL, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    /** The entry as it is now in the row. */
    public UserResponse.EmailAddress getEntry() {
        // Built from the trimmed text, so it can differ from the entry passed at edit start.
        return new UserResponse.EmailAddress(getText());
    }

    public void update(UserResponse.EmailAddress entry) {
        this.entry = entry;
        setText(entry.getEmail());
    }

    public void setUpdateListener(SettingsEntryUpdateListener<UserResponse.EmailAddress, SettingsInputView> updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    protected void onEditStart() {
        updateListener.onEntryEditStart(this, entry);
    }

    @Override
    protected void onEditEnd() {
        updateListener.onEntryEditEnd(this);
    }

    @Override
    protected void onCleared() {
        updateListener.onEntryCleared(this, entry);
    }
}
