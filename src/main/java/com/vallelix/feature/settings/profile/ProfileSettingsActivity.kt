/*
 * Hosts the two profile fragments and acts on the HostCall states of the view model they share
 * with it. It opens the requested picker as a dialog and hands the picked value back to the view
 * model, or reports a failure through ErrorHandler. The view model comes from this activity's
 * ViewModelProvider, the same owner the fragments use through requireActivity(), so all three work
 * on one instance.
 */
package com.vallelix.feature.settings.profile

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.vallelix.VallelixApplication
import com.vallelix.controller.adapter.DelegatableAdapter
import com.vallelix.controller.adapter.delegates.LanguageDelegateAdapter
import com.vallelix.error.ErrorHandler
import com.vallelix.feature.settings.profile.ProfileSettingsUiState.HostCall
import com.vallelix.feature.settings.profile.ProfileSettingsUiState.Picker
import com.vallelix.ui.CommonDiffUtilCallback
import com.vallelix.util.NetworkColorUtils
import dagger.android.AndroidInjection
import java.time.LocalDate
import javax.inject.Inject
import nl.vallelix.pennconnect.R

/**
 * The profile settings: the personal info above the contact info. It opens the pickers that
 * the fragments ask the view model for and tells of failed saves.
 */
class ProfileSettingsActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var profileSettingsViewModel: ProfileSettingsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills in viewModelFactory, so it must run before the view model is fetched below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_profile)

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.PROFILE_SETTINGS_TITLE)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener { finish() }
        NetworkColorUtils.updateToolbarAndStatusBarColors(this, toolbar)

        profileSettingsViewModel = ViewModelProvider(this, viewModelFactory)[ProfileSettingsViewModel::class.java]
        // Only HostCall states concern the host; the other states are for the fragments. Each
        // OneShot yields its value once, so a state delivered again, as after recreation, opens no
        // second dialog.
        profileSettingsViewModel.observeUiState(this) { state ->
            if (state is HostCall) {
                state.picker[state]?.let(::openPicker)
                state.error[state]?.let { ErrorHandler.handleError(this, it) }
            }
        }

        // On recreation the fragment manager restores both fragments itself, so adding them again
        // would put a second copy in each container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.profileInfoContainer, ProfileInfoFragment.getInstance())
                .add(R.id.profileContactContainer, ProfileContactInfoFragment.getInstance(VallelixApplication.appComponent.sharedStorageUtils.networkEid))
                .commit()
        }
    }

    private fun openPicker(picker: Picker) {
        when (picker) {
            is Picker.Birthday -> {
                // With no birthday stored, the picker opens on today.
                val date = picker.date ?: LocalDate.now()
                // DatePickerDialog counts months from 0 and LocalDate from 1. March arrives as
                // month 2, and month + 1 turns it back into 3 for LocalDate.of.
                DatePickerDialog(this, { _, year, month, day ->
                    profileSettingsViewModel.setUserBirthday(LocalDate.of(year, month + 1, day))
                }, date.year, date.monthValue - 1, date.dayOfMonth).show()
            }
            is Picker.Languages -> {
                // The row click needs the dialog in order to close it, but the dialog is built
                // only after the list. A click can come only after show() has assigned it.
                lateinit var dialog: AlertDialog
                val adapter = DelegatableAdapter()
                adapter.addDelegate(LanguageDelegateAdapter { language ->
                    profileSettingsViewModel.onLanguageSelected(language.item)
                    dialog.dismiss()
                })
                adapter.setItemsWithDiffs(picker.languages, CommonDiffUtilCallback(emptyList(), picker.languages))
                val list = RecyclerView(this)
                list.layoutManager = LinearLayoutManager(this)
                list.adapter = adapter
                dialog = AlertDialog.Builder(this).setView(list).show()
            }
            is Picker.Countries -> {
                // indexOf gives -1 when no country is stored or the stored one is not in the list,
                // and then no row is checked. A pick saves the country's display name.
                AlertDialog.Builder(this)
                    .setSingleChoiceItems(picker.countries.toTypedArray(), picker.countries.indexOf(picker.selected)) { dialog, which ->
                        profileSettingsViewModel.setUserCountry(picker.countries[which])
                        dialog.dismiss()
                    }
                    .show()
            }
        }
    }

    companion object {
        @JvmStatic
        fun getStartIntent(context: Context): Intent = Intent(context, ProfileSettingsActivity::class.java)
    }
}
