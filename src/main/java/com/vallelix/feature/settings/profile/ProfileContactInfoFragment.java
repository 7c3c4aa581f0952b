/*
 * Shows and edits a user's postal address, phone numbers and email addresses through the
 * profileSettingsViewModel shared from ProfileSettingsFragment. onStart asks the view model to
 * load contact data, and ContactInfo states from the observer fill the address fields and rebuild
 * the phone and email rows. Edits flow back the other way: the address fields report on focus
 * changes, and each phone or email row reports through a listener that resends the whole list.
 * Changing a phone country code opens PhoneIddSelectionActivity, and onActivityResult routes the
 * chosen code to the row whose tag matches.
 */
package com.vallelix.feature.settings.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputEditText;
import com.vallelix.feature.settings.profile.selection.PhoneIddSelectionActivity;
import com.vallelix.feature.settings.profile.view.EmailInputView;
import com.vallelix.feature.settings.profile.view.SettingsEntryUpdateListener;
import com.vallelix.feature.settings.profile.view.SettingsInputView;
import com.vallelix.feature.settings.profile.view.TelephoneInputView;
import com.vallelix.module.data.model.api.response.UserResponse;
import com.vallelix.ui.state.UiState;
import com.vallelix.ui.view.SectionView;
import com.vallelix.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import nl.vallelix.pennconnect.R;

public class ProfileContactInfoFragment extends ProfileSettingsFragment implements TelephoneInputView.PhoneDataRequestedListener {

    private TextInputEditText addressTextInputEditText;
    private TextInputEditText addressOptionalTextInputEditText;
    private TextInputEditText zipCodeTextInputEditText;
    private TextInputEditText cityTextInputEditText;
    private TextInputEditText countryTextInputEditText;
    private SectionView phoneSectionView;
    private SectionView emailSectionView;

    /**
     * Pushes all telephone numbers to the view model when an edit ends and
     * forwards cleared entries.
     */
    private final SettingsEntryUpdateListener<UserResponse.TelephoneNumber, SettingsInputView> phoneListener =new SettingsEntryUpdateListener<UserResponse.TelephoneNumber, SettingsInputView>(){
        @Override
        public void onEntryEditStart(SettingsInputView inputView,  UserResponse.TelephoneNumber data) {
            //Nothing is done for profile contact
        }

        @Override
        public void onEntryEditEnd(SettingsInputView inputView) {
            // Rebuilds the full list from every row instead of sending only the edited entry, so
            // the view model receives the current order and count of rows.
            profileSettingsViewModel.setUserPhones(getTelephoneNumbers());
        }

        @Override
        public void onEntryCleared(SettingsInputView inputView, UserResponse.TelephoneNumber data) {
            // Only the cleared entry is forwarded, and this listener does not touch the rows
            // itself.
            profileSettingsViewModel.onPhoneClearedClicked(data);
        }

    };

    private final SettingsEntryUpdateListener<UserResponse.EmailAddress,SettingsInputView> emailListener =new SettingsEntryUpdateListener<UserResponse.EmailAddress,SettingsInputView>(){

        @Override
        public void onEntryEditStart(SettingsInputView inputView,  UserResponse.EmailAddress data) {
            //nothing is done
        }

        @Override
        public void onEntryEditEnd(SettingsInputView inputView) {
            // Works like the phone listener: the email list is read back from every row in the
            // email section.
            profileSettingsViewModel.setUserEmails(getEmailAddresses());
        }

        @Override
        public void onEntryCleared(SettingsInputView inputView, UserResponse.EmailAddress data) {
            profileSettingsViewModel.onEmailCleared(data);
        }

    };

    @Override
    public Observer<UiState> provideUiStateObserver() {
        return uiState -> {
            // Other UiState types reaching this observer are ignored, and only ContactInfo updates
            // the screen.
            if (uiState instanceof ProfileSettingsUiState.ContactInfo) {
                handleContactInfoUiState((ProfileSettingsUiState.ContactInfo) uiState);
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addressTextInputEditText = view.findViewById(R.id.addressTextInputEditText);
        // The fragment itself is the focus listener. Its onFocusChange saves the whole address
        // each time one of these four fields gains or loses focus.
        addressTextInputEditText.setOnFocusChangeListener(this);

        addressOptionalTextInputEditText = view.findViewById(R.id.addressOptionalTextInputEditText);
        addressOptionalTextInputEditText.setOnFocusChangeListener(this);

        zipCodeTextInputEditText = view.findViewById(R.id.zipCodeTextInputEditText);
        zipCodeTextInputEditText.setOnFocusChangeListener(this);

        cityTextInputEditText = view.findViewById(R.id.cityTextInputEditText);
        cityTextInputEditText.setOnFocusChangeListener(this);

        countryTextInputEditText = view.findViewById(R.id.countryTextInputEditText);
        // The country field uses a click listener instead of focus, and onClick hands it to
        // onCountryClicked. Its text is still read whenever another address field changes focus.
        countryTextInputEditText.setOnClickListener(this);

        phoneSectionView = view.findViewById(R.id.phoneSectionView);
        emailSectionView = view.findViewById(R.id.emailSectionView);

        // Works on the enclosing TextInputLayouts, which it looks up separately by id.
        initInputColor(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so contact data is requested again each time the fragment becomes
        // visible, including after returning from the IDD picker.
        profileSettingsViewModel.loadProfileContact();
    }

    private ArrayList<UserResponse.TelephoneNumber> getTelephoneNumbers() {
        ArrayList<UserResponse.TelephoneNumber> entries = new ArrayList<>(phoneSectionView.getChildCount());
        for (int i = 0; i < phoneSectionView.getChildCount(); i++) {
            // The cast relies on the section holding only TelephoneInputView children, which is
            // the only kind displayPhoneNumbers adds.
            TelephoneInputView item = (TelephoneInputView) phoneSectionView.getChildAt(i);
            entries.add(item.getEntry());
        }
        return entries;
    }

    private ArrayList<UserResponse.EmailAddress> getEmailAddresses() {
        ArrayList<UserResponse.EmailAddress> entries = new ArrayList<>(emailSectionView.getChildCount());
        for( int i =0;i< emailSectionView.getChildCount(); i ++){
            EmailInputView item= (EmailInputView) emailSectionView.getChildAt(i);
            entries.add(item.getEntry());
        }
        return entries;
    }

    private void displayPhoneNumbers(final List<UserResponse.TelephoneNumber> phoneNumbers){
        // A null list removes every row. An empty list skips the loop and then drops all rows in
        // the trimming step, so both cases end with no phone rows.
        if(phoneNumbers == null){
            phoneSectionView.removeAllViews();
        }else{
            // The count is taken before any rows are added, so the loop can tell reused rows from
            // new ones. Example: with 3 rows and 1 number, row 0 is updated and rows 2 then 1 are
            // removed. With 1 row and 3 numbers, row 0 is reused and rows 1 and 2 are appended.
            final int childCount = phoneSectionView.getChildCount();
            for( int i =0;i< phoneNumbers.size(); i ++){

                if(i >= childCount){
                    //New input view with a bottom margin
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, UiUtils.convertDpsToPixels(getResources(), 16));

                    TelephoneInputView inputView = new TelephoneInputView(getContext());
                    inputView.setLayoutParams(layoutParams);
                    phoneSectionView.addView(inputView);
                }

                // New rows are appended at the end, so index i here always points at the row for
                // number i.
                final TelephoneInputView item = (TelephoneInputView) phoneSectionView.getChildAt(i);
                item.update(phoneNumbers.get(i));
                // Listeners are attached again to reused rows as well as new ones, so every row
                // reports to this fragment.
                item.setUpdateListener(phoneListener);
                item.setPhoneDataRequestedListener(this);

            }
            //remove unused views, from the end so indices stay valid
            if(phoneNumbers.size() < childCount){
                for( int i = childCount - 1; i >= phoneNumbers.size(); i--){
                    phoneSectionView.removeViewAt(i);
                }
            }
        }
    }

    private void displayAddress(ProfileSettingsUiState.ContactInfo.AddressInfo addressInfo) {
        updateValue(addressTextInputEditText, addressInfo.getAddress());
        updateValue(addressOptionalTextInputEditText, addressInfo.getOptionalAddress());
        updateValue(zipCodeTextInputEditText, addressInfo.getPostalCode());
        updateValue(cityTextInputEditText, addressInfo.getCity());
        updateValue(countryTextInputEditText, addressInfo.getCountry());
    }

    private void displayEmailAddress(final List<UserResponse.EmailAddress> userEmails) {
        if(userEmails == null){
            emailSectionView.removeAllViews();
        }else{
            // Uses the same reuse-and-trim scheme as displayPhoneNumbers: existing rows are
            // updated in place, missing rows are appended and surplus rows are removed from the
            // end.
            final int childCount = emailSectionView.getChildCount();
            for( int i =0;i< userEmails.size(); i ++){

                if(i >= childCount){
                    //New input view with a bottom margin
                    LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, UiUtils.convertDpsToPixels(getResources(), 16));

                    EmailInputView inputView = new EmailInputView(getContext());
                    inputView.setLayoutParams(layoutParams);
                    emailSectionView.addView(inputView);
                }

                final EmailInputView item= (EmailInputView) emailSectionView.getChildAt(i);
                item.update(userEmails.get(i));


                // Email rows get only the update listener, because there is no country code to
                // request.
                item.setUpdateListener(emailListener);
            }
            //remove unused views, from the end so indices stay valid
            if(userEmails.size() < childCount){
                for( int i = childCount - 1; i >= userEmails.size(); i--){
                    emailSectionView.removeViewAt(i);
                }
            }
        }
    }

    /* ------------------------------ Telephone Data Requested Listener ------------------------------ */

    /**
     * Is invoked when the user tries to change the country code
     *
     * @param inputViewId Is the view id that triggered the request event
     * @param code        is the currently selected IDD code
     */
    @Override
    public void onIddCodeRequested(int inputViewId, String code) {
        // The requesting view id travels with the intent, and onActivityResult expects it back as
        // the calling_view_id extra.
        Intent intent = PhoneIddSelectionActivity.getStartIntent(getContext(), inputViewId, code);
        // Request code 37 must match the case in onActivityResult, or the selected code is
        // dropped.
        startActivityForResult(intent, 37);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks stop here and leave the row's code unchanged.
        if (resultCode != android.app.Activity.RESULT_OK)
            return;

        switch (requestCode) {
            case 37:
                // Falls back to -1 when the extra is missing.
                final int callingViewId = data.getIntExtra("calling_view_id", -1);

                String iddCodeIso3166 = data.getStringExtra("selected_country");
                //Iterate over the fragment views in order to find the one whose tag is the same as callingViewId
                for( int i=0; i< phoneSectionView.getChildCount(); i++){
                    View v = phoneSectionView.getChildAt(i);
                    // callingViewId is boxed to an Integer for equals, so a row matches only if
                    // its tag is an Integer with the same value. The first match wins and the
                    // search stops.
                    if(v.getTag() != null && v.getTag().equals(callingViewId)){
                        ((TelephoneInputView) v).onIddReceived(iddCodeIso3166);
                        break;
                    }
                }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the country field is handled here, and clicks on any other view do nothing.
        switch (v.getId()) {
            case R.id.countryTextInputEditText:
                profileSettingsViewModel.onCountryClicked();
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean focus) {
        switch (v.getId()) {
            case R.id.addressTextInputEditText:
            case R.id.addressOptionalTextInputEditText:
            case R.id.zipCodeTextInputEditText:
            case R.id.cityTextInputEditText:
                // All five address values are sent together, on gaining as well as losing focus,
                // because the focus flag is not checked.
                profileSettingsViewModel.setUserAddress(
                        getInputLayoutText(addressTextInputEditText),
                        getInputLayoutText(addressOptionalTextInputEditText),
                        getInputLayoutText(zipCodeTextInputEditText),
                        getInputLayoutText(cityTextInputEditText),
                        getInputLayoutText(countryTextInputEditText)
                );
                break;
        }
    }

    /* ------------------------------ Handle states ------------------------------ */

    private void handleContactInfoUiState(ProfileSettingsUiState.ContactInfo uiState) {
        displayAddress(uiState.getAddress());
        displayEmailAddress(uiState.getEmailAddresses());
        displayPhoneNumbers(uiState.getTelephoneNumbers());

    }

    /* ------------------------------ Initialize ------------------------------ */

    private void initInputColor(View view) {
        setInputColor(view.findViewById(R.id.addressTextInputLayout));
        setInputColor(view.findViewById(R.id.addressOptionalTextInputLayout));
        setInputColor(view.findViewById(R.id.zipCodeTextInputLayout));
        setInputColor(view.findViewById(R.id.cityTextInputLayout));
        setInputColor(view.findViewById(R.id.countryTextInputLayout));
    }


    /* ------------------------------ Transactions ------------------------------ */

    public static ProfileContactInfoFragment getInstance(String networkEid) {
        Bundle args = new Bundle();
        // The framework keeps arguments set through setArguments when it re-creates the fragment,
        // so the network id survives a configuration change.
        args.putString("NETWORK_EID", networkEid);

        ProfileContactInfoFragment fragment = new ProfileContactInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_settings_profile_contact;
    }

}
