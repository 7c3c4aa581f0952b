package com.vallelix.feature.settings.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.vallelix.ui.state.UiState;
import com.vallelix.util.NetworkColors;
import com.vallelix.util.UiUtils;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;
import nl.vallelix.pennconnect.R;

/**
 * A part of the profile settings: it shows provideLayout, renders the states of the view model
 * that it shares with the other parts (scoped to the host activity) and hands it the edits.
 */
public abstract class ProfileSettingsFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener {

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    protected ProfileSettingsViewModel profileSettingsViewModel;

    public abstract Observer<UiState> provideUiStateObserver();

    @LayoutRes
    public abstract int provideLayout();

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection comes first, so viewModelFactory is set when the view model is fetched below.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        // Scoped to the activity, so every part and the host share one view model and one state
        // stream.
        profileSettingsViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(ProfileSettingsViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(provideLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tied to the view's lifecycle, so the observer goes with its view, and a recreated view
        // gets a fresh one.
        profileSettingsViewModel.observeUiState(getViewLifecycleOwner(), provideUiStateObserver());
    }

    /** An empty input shows the input error. */
    protected void checkInputHasValidValue(TextInputLayout inputLayout) {
        // The layout's edit text must be a TextInputEditText, or the cast throws.
        showInputError(inputLayout, !TextUtils.isEmpty(getInputLayoutText((TextInputEditText) inputLayout.getEditText())));
    }

    protected void handleInputErrorUiState(ProfileSettingsUiState.InputErrorStateChanged uiState) {
        // The id must be that of a TextInputLayout inside this fragment's own view.
        showInputError(requireView().findViewById(uiState.getInputLayoutId()), uiState.isInputValid());
    }

    /** Sets the text only when it differs, so that an unchanged field keeps its cursor. */
    protected void updateValue(TextInputEditText editText, @Nullable String value) {
        String text = value == null ? "" : value;
        if (!text.equals(String.valueOf(editText.getText()))) {
            editText.setText(text);
        }
    }

    /** The text without surrounding blanks. */
    @NonNull
    protected String getInputLayoutText(TextInputEditText editText) {
        Editable text = editText.getText();
        return text == null ? "" : text.toString().trim();
    }

    /** The box and hint in the network's colour. */
    protected void setInputColor(TextInputLayout inputLayout) {
        UiUtils.updateTextInputLayoutColors(inputLayout, NetworkColors.getInstance().getToolbarBgColor());
    }

    private void showInputError(TextInputLayout inputLayout, boolean isInputValid) {
        // A null error clears the message.
        inputLayout.setError(isInputValid ? null : getString(R.string.PROFILE_INPUT_REQUIRED));
    }
}
