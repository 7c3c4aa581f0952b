package com.vallelix.feature.settings.profile.view;

import android.content.Context;
import android.text.InputType;
import android.view.View;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.vallelix.module.data.model.api.response.UserResponse;

import nl.vallelix.pennconnect.R;

/**
 * A telephone number row: the calling code of its region, which asks for another region when
 * tapped, and the number. Its tag is the Integer id that it reports when it asks.
 */
public class TelephoneInputView extends SettingsInputView {

    private UserResponse.TelephoneNumber entry;
    private String iddCode;
    private SettingsEntryUpdateListener<UserResponse.TelephoneNumber, SettingsInputView> updateListener;
    private PhoneDataRequestedListener phoneDataRequestedListener;

    public TelephoneInputView(Context context) {
        super(context, R.string.PROFILE_PHONE, InputType.TYPE_CLASS_PHONE);
        // A generated id that stays unique among generated ids in this process, so a picked region
        // can be routed back to the row that asked for it.
        setTag(View.generateViewId());
        prefixTextView.setVisibility(VISIBLE);
        // The requested listener has to be set before the prefix can be tapped. It is called
        // without a null check.
        prefixTextView.setOnClickListener(v -> phoneDataRequestedListener.onIddCodeRequested((Integer) getTag(), iddCode));
    }

    /** The entry as it is now in the row. */
    public UserResponse.TelephoneNumber getEntry() {
        // A new object is built on each call from the shown region and text. The entry given to
        // update is left as it was.
        return new UserResponse.TelephoneNumber(iddCode, getText());
    }

    public void update(UserResponse.TelephoneNumber entry) {
        this.entry = entry;
        showIddCode(entry.getIddCode());
        setText(entry.getNumber());
    }

    public void setUpdateListener(SettingsEntryUpdateListener<UserResponse.TelephoneNumber, SettingsInputView> updateListener) {
        this.updateListener = updateListener;
    }

    public void setPhoneDataRequestedListener(PhoneDataRequestedListener phoneDataRequestedListener) {
        this.phoneDataRequestedListener = phoneDataRequestedListener;
    }

    /** The region picked for this row: a changed entry, so the edit ends. */
    public void onIddReceived(String iddCode) {
        showIddCode(iddCode);
        // The update listener must be set by now. A region pick ends an edit that no text edit
        // started.
        updateListener.onEntryEditEnd(this);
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

    private void showIddCode(String iddCode) {
        this.iddCode = iddCode;
        // The field keeps the region code and the prefix shows its calling code. For example, "NL"
        // shows "+31". libphonenumber returns 0 for a region it does not know, which shows as
        // "+0".
        prefixTextView.setText("+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(iddCode));
    }

    public interface PhoneDataRequestedListener {
        /**
         * @param inputViewId the tag of the row that asks
         * @param code        the region of its calling code now
         */
        void onIddCodeRequested(int inputViewId, String code);
    }
}
