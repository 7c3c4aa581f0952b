package com.vallelix.feature.settings.profile

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallelix.controller.adapter.delegates.LanguageDelegateAdapter.LanguageWrapper
import com.vallelix.feature.settings.profile.ProfileSettingsUiState.ContactInfo
import com.vallelix.feature.settings.profile.ProfileSettingsUiState.HostCall
import com.vallelix.feature.settings.profile.ProfileSettingsUiState.InputErrorStateChanged
import com.vallelix.feature.settings.profile.ProfileSettingsUiState.Picker
import com.vallelix.feature.settings.profile.ProfileSettingsUiState.ProfileInfo
import com.vallelix.module.data.model.api.response.UserResponse
import com.vallelix.module.data.model.ui.LanguageUiModel
import com.vallelix.storage.repository.UserRepository
import com.vallelix.ui.state.UiState
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.ViewModelUiState
import com.vallelix.viewmodel.rx.OneShot
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import nl.vallelix.pennconnect.R
import retrofit2.HttpException
import java.io.IOException
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * The signed-in user's profile for the settings host and both profile fragments (scoped to the
 * host activity): each fragment loads its part, and each change is saved on the server through
 * the user's repository, after which the part it belongs to is shown again as saved.
 */
class ProfileSettingsViewModel(
    private val userRepository: UserRepository,
    private val sharedStorageUtils: SharedStorageUtils
) : ViewModel(), ViewModelUiState<UiState> {

    private val uiState = MutableLiveData<UiState>()

    /** Server calls run one at a time, in the order they were asked for. */
    private val serverCalls = Mutex()
    private var user: UserResponse? = null

    /** The languages to pick from by label, in label order. */
    private val languages by lazy {
        // Labels follow the default locale at first use. Two codes with one label keep only the
        // last code.
        Locale.getISOLanguages().associateBy { Locale.forLanguageTag(it).displayLanguage }.toSortedMap()
    }

    override fun observeUiState(owner: LifecycleOwner, observer: Observer<UiState>) {
        uiState.observe(owner, observer)
    }

    /**
     * Both parts fetch the same user; the mutex runs the two fetches one after the other.
     */
    fun loadProfileInfo() = call(::toProfileInfo) { userRepository.fetchActiveUserCo(sharedStorageUtils.networkEid!!) }

    fun loadProfileContact() = call(::toContactInfo) { userRepository.fetchActiveUserCo(sharedStorageUtils.networkEid!!) }

    /** An empty name is not saved; it shows the input error. */
    fun setUserName(firstName: String, familyName: String) {
        // Both fields get their error state before anything is saved, so each empty one is
        // flagged, not just the first.
        uiState.value = InputErrorStateChanged(R.id.firstNameTextInputLayout, firstName.isNotEmpty())
        uiState.value = InputErrorStateChanged(R.id.familyNameTextInputLayout, familyName.isNotEmpty())
        if (firstName.isNotEmpty() && familyName.isNotEmpty()) {
            save(::toProfileInfo) { it.copy(firstName = firstName, familyName = familyName) }
        }
    }

    fun setUserJobTitle(jobTitle: String) = save(::toProfileInfo) { it.copy(jobTitle = jobTitle) }

    fun onBirthdayClicked() {
        // The birthday is kept as ISO text, as setUserBirthday writes it, e.g. 1990-03-07; other
        // text makes LocalDate.parse throw.
        uiState.value = HostCall(picker = OneShot(Picker.Birthday(user?.birthday?.let(LocalDate::parse))))
    }

    fun setUserBirthday(birthday: LocalDate) = save(::toProfileInfo) { it.copy(birthday = birthday.toString()) }

    fun onBirthdayCleared() = save(::toProfileInfo) { it.copy(birthday = null) }

    fun onLanguagesClicked() {
        // A language is marked when its code equals the user's, e.g. "nl".
        val languages = languages.map { (label, code) -> LanguageWrapper(LanguageUiModel(label), code == user?.language) }
        uiState.value = HostCall(picker = OneShot(Picker.Languages(languages)))
    }

    /**
     * The label maps back to its code; a label not in the map saves a null language.
     */
    fun onLanguageSelected(language: LanguageUiModel) =
        save(::toProfileInfo) { it.copy(language = languages[language.humanReadableLabel]) }

    fun setUserAddress(address: String, optionalAddress: String, postalCode: String, city: String, country: String) =
        save(::toContactInfo) { it.copy(address = UserResponse.Address(address, optionalAddress, postalCode, city, country)) }

    fun onCountryClicked() {
        // Names are in the device's language. The chosen name, not a code, is saved, and it marks
        // the current row only when it matches a name here.
        val countries = Locale.getISOCountries().map { Locale("", it).displayCountry }.sorted()
        uiState.value = HostCall(picker = OneShot(Picker.Countries(countries, user?.address?.country)))
    }

    fun setUserCountry(country: String) = save(::toContactInfo) {
        // A user without an address gets one that holds only the country.
        it.copy(address = (it.address ?: UserResponse.Address(null, null, null, null, null)).copy(country = country))
    }

    /** Entries without a number are left out. */
    fun setUserPhones(phones: ArrayList<UserResponse.TelephoneNumber>) =
        save(::toContactInfo) { it.copy(telephoneNumbers = phones.filterNot { phone -> phone.number.isNullOrEmpty() }) }

    /**
     * Only the first entry equal to phone is removed.
     */
    fun onPhoneClearedClicked(phone: UserResponse.TelephoneNumber) =
        save(::toContactInfo) { it.copy(telephoneNumbers = it.telephoneNumbers.orEmpty() - phone) }

    /** Entries without an address are left out. */
    fun setUserEmails(emails: ArrayList<UserResponse.EmailAddress>) =
        save(::toContactInfo) { it.copy(emailAddresses = emails.filterNot { email -> email.email.isNullOrEmpty() }) }

    /**
     * Only the first entry equal to email is removed.
     */
    fun onEmailCleared(email: UserResponse.EmailAddress) =
        save(::toContactInfo) { it.copy(emailAddresses = it.emailAddresses.orEmpty() - email) }

    /** Saves the change of the latest profile, unless it changes nothing, and shows the result. */
    private fun save(toState: (UserResponse) -> UiState, change: (UserResponse) -> UserResponse) = call(toState) {
        // The last loaded profile is the base. Before any load it is fetched first, so a change
        // always has a profile to apply to.
        val current = user ?: userRepository.fetchActiveUserCo(sharedStorageUtils.networkEid!!)
        val changed = change(current)
        // A change that leaves the profile equal skips the server but is still shown, so the
        // fields go back to the saved values.
        if (changed == current) current else userRepository.updateActiveUserCo(sharedStorageUtils.networkEid!!, changed)
    }

    /** On failure the profile as last known is shown again, and the host tells of the failure. */
    private fun call(toState: (UserResponse) -> UiState, work: suspend () -> UserResponse) {
        viewModelScope.launch {
            // Holding the lock for the whole call makes a later save start from the profile the
            // earlier one returned.
            serverCalls.withLock {
                try {
                    // user changes only on success; on failure it keeps the last known profile.
                    user = work()
                } catch (e: IOException) {
                    uiState.value = HostCall(error = OneShot(e))
                } catch (e: HttpException) {
                    uiState.value = HostCall(error = OneShot(e))
                }
                // Also shown after a failure, so the fields undo the rejected edit. Before any
                // success there is nothing to show.
                user?.let { uiState.value = toState(it) }
            }
        }
    }

    /**
     * The birthday goes from ISO to the medium date style of the device, e.g. 1990-03-07 shows as
     * "Mar 7, 1990" in US English.
     */
    private fun toProfileInfo(user: UserResponse) = ProfileInfo(
        firstName = user.firstName,
        familyName = user.familyName,
        jobTitle = user.jobTitle,
        birthday = user.birthday?.let { LocalDate.parse(it).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)) },
        languages = user.language?.let { Locale.forLanguageTag(it).displayLanguage }
    )

    /** Each list ends with an empty entry, the row that adds one; a new number starts with the device's region. */
    private fun toContactInfo(user: UserResponse) = ContactInfo(
        address = user.address.let {
            ContactInfo.AddressInfo(it?.address, it?.optionalAddress, it?.postalCode, it?.city, it?.country)
        },
        emailAddresses = user.emailAddresses.orEmpty() + UserResponse.EmailAddress(""),
        telephoneNumbers = user.telephoneNumbers.orEmpty() + UserResponse.TelephoneNumber(Locale.getDefault().country, "")
    )
}
