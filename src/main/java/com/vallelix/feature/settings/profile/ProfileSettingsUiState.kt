package com.vallelix.feature.settings.profile

import androidx.annotation.IdRes
import com.vallelix.controller.adapter.delegates.LanguageDelegateAdapter
import com.vallelix.module.data.model.api.response.UserResponse
import com.vallelix.ui.state.UiState
import com.vallelix.ui.state.UiStateWithId
import com.vallelix.ui.state.UiStateWithIdDelegate
import com.vallelix.viewmodel.rx.OneShot
import java.time.LocalDate

/**
 * The states of the profile settings: ProfileInfo and InputErrorStateChanged for the personal
 * info, ContactInfo for the contact info, HostCall for the settings host.
 */
sealed class ProfileSettingsUiState : UiState {

    /** Birthday and languages as shown. */
    data class ProfileInfo(
        val firstName: String?,
        val familyName: String?,
        val jobTitle: String?,
        val birthday: String?,
        val languages: String?
    ) : ProfileSettingsUiState()

    /** Whether the text of the input layout is valid; an invalid one shows the input error. */
    data class InputErrorStateChanged(@IdRes val inputLayoutId: Int, val isInputValid: Boolean) : ProfileSettingsUiState()

    /** The lists end with an empty entry, the row that adds one. */
    data class ContactInfo(
        val address: AddressInfo,
        val emailAddresses: List<UserResponse.EmailAddress>,
        val telephoneNumbers: List<UserResponse.TelephoneNumber>
    ) : ProfileSettingsUiState() {

        /**
         * When the user has no address, every field is null.
         */
        data class AddressInfo(
            val address: String?,
            val optionalAddress: String?,
            val postalCode: String?,
            val city: String?,
            val country: String?
        )
    }

    /** A picker to open or a failure to tell of, each read once: `hostCall.picker[hostCall]`. */
    data class HostCall(
        val picker: OneShot<Picker> = OneShot.empty(),
        val error: OneShot<Throwable> = OneShot.empty()
    ) : ProfileSettingsUiState(), UiStateWithId by UiStateWithIdDelegate()

    /**
     * What the host opens. Birthday starts at date, or at today when date is null. Countries
     * checks selected, or nothing when it is not in the list.
     */
    sealed class Picker {
        data class Birthday(val date: LocalDate?) : Picker()

        data class Languages(val languages: List<LanguageDelegateAdapter.LanguageWrapper>) : Picker()

        data class Countries(val countries: List<String>, val selected: String?) : Picker()
    }
}
