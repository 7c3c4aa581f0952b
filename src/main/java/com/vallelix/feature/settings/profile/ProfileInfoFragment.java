/*
 * Edits the basic profile fields (first name, family name, job title, birthday and languages)
 * through the view model shared from ProfileSettingsFragment. onStart requests profile data.
 * ProfileInfo states fill the five fields, and InputErrorStateChanged states go to
 * handleInputErrorUiState. Typed names and the job title are pushed to the view model when one of
 * those fields loses focus, or just before the birthday or languages action runs. The two name
 * fields are also checked through debounced text watchers.
 */
package com.vallelix.feature.settings.profile;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.vallelix.ui.state.UiState;
import com.vallelix.ui.view.Debouncer;
import com.vallelix.util.DebounceTextWatcher;

import nl.vallelix.pennconnect.R;

public class ProfileInfoFragment extends ProfileSettingsFragment {

    private TextInputEditText firstNameTextInputEditText;
    private TextInputEditText familyNameTextInputEditText;
    private TextInputEditText jobTitleTextInputEditText;
    private TextInputEditText birthdayTextInputEditText;
    private TextInputEditText languagesTextInputEditText;

    private TextInputLayout firstNameTextInputLayout;
    private TextInputLayout familyNameTextInputLayout;
    private TextInputLayout birthdayTextInputLayout;

    /**
     * Checks the first-name layout when the debouncer fires, after the watcher is attached in
     * onViewCreated.
     */
    private final DebounceTextWatcher firstNameWatcher = new DebounceTextWatcher(new Debouncer<CharSequence>() {
        @Override
        public void onActivated(CharSequence value) {
            checkInputHasValidValue(firstNameTextInputLayout);
        }
    });

    /**
     * Runs the same check for the family-name layout.
     */
    private final DebounceTextWatcher familyNameWatcher = new DebounceTextWatcher(new Debouncer<CharSequence>() {
        @Override
        public void onActivated(CharSequence value) {
            checkInputHasValidValue(familyNameTextInputLayout);
        }
    });

    @Override
    public Observer<UiState> provideUiStateObserver() {
        return uiState -> {
            if (uiState instanceof ProfileSettingsUiState.ProfileInfo) {
                handleProfileInfoUiState((ProfileSettingsUiState.ProfileInfo) uiState);

            } else if (uiState instanceof ProfileSettingsUiState.InputErrorStateChanged) {
                handleInputErrorUiState((ProfileSettingsUiState.InputErrorStateChanged) uiState);

            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        firstNameTextInputLayout = view.findViewById(R.id.firstNameTextInputLayout);
        firstNameTextInputEditText = view.findViewById(R.id.firstNameTextInputEditText);
        firstNameTextInputEditText.addTextChangedListener(firstNameWatcher);
        // When this field loses focus, onFocusChange saves the names and the job title.
        firstNameTextInputEditText.setOnFocusChangeListener(this);

        familyNameTextInputLayout = view.findViewById(R.id.familyNameTextInputLayout);
        familyNameTextInputEditText = view.findViewById(R.id.familyNameTextInputEditText);
        familyNameTextInputEditText.addTextChangedListener(familyNameWatcher);
        familyNameTextInputEditText.setOnFocusChangeListener(this);

        jobTitleTextInputEditText = view.findViewById(R.id.jobTitleTextInputEditText);
        jobTitleTextInputEditText.setOnFocusChangeListener(this);

        birthdayTextInputLayout = view.findViewById(R.id.birthdayTextInputLayout);
        // Clearing goes through the view model instead of emptying the field directly.
        birthdayTextInputLayout.setEndIconOnClickListener(endIconView -> profileSettingsViewModel.onBirthdayCleared());

        birthdayTextInputEditText = view.findViewById(R.id.birthdayTextInputEditText);
        // Birthday and languages react only to clicks, and onClick saves the typed fields first.
        birthdayTextInputEditText.setOnClickListener(this);

        languagesTextInputEditText = view.findViewById(R.id.languagesTextInputEditText);
        languagesTextInputEditText.setOnClickListener(this);

        initInputColor(view);

        // Both debouncers are registered with the fragment's lifecycle, and addObserver accepts
        // them only as LifecycleObserver instances.
        getLifecycle().addObserver(familyNameWatcher.getDebouncer());
        getLifecycle().addObserver(firstNameWatcher.getDebouncer());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Profile data is requested again on each start of the fragment.
        profileSettingsViewModel.loadProfileInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.birthdayTextInputEditText:
                // Saving first means that names and a job title typed without a focus loss reach
                // the view model before the birthday action runs.
                storeTextfieldValues();
                profileSettingsViewModel.onBirthdayClicked();
                break;
            case R.id.languagesTextInputEditText:
                storeTextfieldValues();
                profileSettingsViewModel.onLanguagesClicked();
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus is ignored, and only leaving a field saves.
        if (hasFocus) {
            return;
        }

        switch (v.getId()) {
            case R.id.firstNameTextInputEditText:
            case R.id.familyNameTextInputEditText:
            case R.id.jobTitleTextInputEditText:
                storeTextfieldValues();
                break;
        }
    }

    /* ------------------------------ Handle states ------------------------------ */

    private void handleProfileInfoUiState(ProfileSettingsUiState.ProfileInfo uiState) {
        // All five fields are refreshed from each ProfileInfo state, including any field the user
        // may be editing.
        updateValue(firstNameTextInputEditText, uiState.getFirstName());
        updateValue(familyNameTextInputEditText, uiState.getFamilyName());
        updateValue(jobTitleTextInputEditText, uiState.getJobTitle());
        updateValue(birthdayTextInputEditText, uiState.getBirthday());
        updateValue(languagesTextInputEditText, uiState.getLanguages());
    }

    /* ------------------------------ Store data ------------------------------ */

    private void storeTextfieldValues() {
        // Both name parts go together in one call, and the job title is saved in a separate call.
        profileSettingsViewModel.setUserName(
            getInputLayoutText(firstNameTextInputEditText), getInputLayoutText(familyNameTextInputEditText));

        profileSettingsViewModel.setUserJobTitle(
            getInputLayoutText(jobTitleTextInputEditText));
    }

    /* ------------------------------ Initialize ------------------------------ */

    private void initInputColor(View view) {
        // The name layouts are already bound, so only the other three are looked up here.
        setInputColor(firstNameTextInputLayout);
        setInputColor(familyNameTextInputLayout);
        setInputColor(view.findViewById(R.id.jobTitleTextInputLayout));
        setInputColor(view.findViewById(R.id.birthdayTextInputLayout));
        setInputColor(view.findViewById(R.id.languagesTextInputLayout));
    }

    /* ------------------------------ Transactions ------------------------------ */

    public static ProfileInfoFragment getInstance() {
        return new ProfileInfoFragment();
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_settings_profile;
    }
}
