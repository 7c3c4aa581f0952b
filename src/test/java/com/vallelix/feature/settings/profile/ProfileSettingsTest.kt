/*
 * Drives the profile settings screen against BackendServer: each test signs in, opens the activity
 * and waits until the stored first name and both phone rows are shown. Edits are made through the
 * views, and the server's copy of the user, read through anna, is polled until it reflects them.
 * The private waitFor and idle run the main looper so that server answers reach the screen, and
 * each test also checks what the screen shows afterwards.
 */
package com.vallelix.feature.settings.profile

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.vallelix.feature.settings.profile.selection.PhoneIddSelectionActivity
import com.vallelix.feature.settings.profile.view.EmailInputView
import com.vallelix.feature.settings.profile.view.TelephoneInputView
import com.vallelix.module.data.model.api.response.UserResponse
import com.vallelix.server.BackendServer
import com.vallelix.server.ServerState
import com.vallelix.signIn
import com.vallelix.ui.view.Debouncer
import com.vallelix.ui.view.SectionView
import nl.vallelix.pennconnect.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The profile settings host with both fragments, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class ProfileSettingsTest {
    private lateinit var server: ServerState
    private lateinit var activity: ProfileSettingsActivity
    /**
     * A getter over the server state, so each check sees the user as the server holds it at that
     * moment.
     */
    private val anna get() = server.user(server.activeUserEid)

    @Before
    fun openProfileSettings() {
        server = signIn()
        activity = open()
        // Two phone rows: the stored number and an empty row, the one phoneAddedWithItsIddCode
        // types into.
        waitFor { text(activity, R.id.firstNameTextInputEditText) == "Anna" && rows<TelephoneInputView>(R.id.phoneSectionView).size == 2 }
    }

    @After
    fun stopServer() {
        BackendServer.stop()
    }

    @Test
    fun changedNameIsSavedOnFocusLossAndReadBack() {
        val firstName = activity.findViewById<EditText>(R.id.firstNameTextInputEditText)
        firstName.requestFocus()
        firstName.setText("Annemarie")
        // Moving focus to the job title takes it off the first name field, the event this test
        // relies on to save the name.
        activity.findViewById<EditText>(R.id.jobTitleTextInputEditText).requestFocus()

        waitFor { anna.firstName == "Annemarie" }
        // The server's full name follows the new first name.
        assertEquals("Annemarie de Vries", anna.fullName)
        // A fresh activity must load the saved name back from the server.
        val again = open()
        waitFor { text(again, R.id.firstNameTextInputEditText) == "Annemarie" }
    }

    @Test
    fun emptyNameShowsTheInputErrorAndIsNotSaved() {
        val familyName = activity.findViewById<EditText>(R.id.familyNameTextInputEditText)
        familyName.requestFocus()
        familyName.setText("")
        // The main looper runs for exactly the debounce delay, so the validation of the empty
        // field has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Debouncer.DELAY_MILLIS))

        val error = activity.getString(R.string.PROFILE_INPUT_REQUIRED)
        assertEquals(error, activity.findViewById<TextInputLayout>(R.id.familyNameTextInputLayout).error)
        activity.findViewById<EditText>(R.id.jobTitleTextInputEditText).requestFocus()
        // Running the queued work gives any save the chance to start, so the unchanged family name
        // below shows the empty value was not sent.
        idle()
        assertEquals("de Vries", anna.familyName)
        assertEquals(error, activity.findViewById<TextInputLayout>(R.id.familyNameTextInputLayout).error)
    }

    @Test
    fun clearedBirthday() {
        // The birthday field's end icon clears it; both the server value and the field must end up
        // empty.
        endIcon(activity.findViewById(R.id.birthdayTextInputLayout)).performClick()

        waitFor { anna.birthday == null && text(activity, R.id.birthdayTextInputEditText).isEmpty() }
    }

    @Test
    fun phoneAddedWithItsIddCode() {
        val newRow = rows<TelephoneInputView>(R.id.phoneSectionView).last()
        newRow.findViewById<EditText>(R.id.settingsTextInputEditText).setText("471234567")
        // Tapping the prefix starts the calling code picker for result.
        newRow.findViewById<View>(R.id.settingsPrefixTextView).performClick()

        // the calling code picker, as started, picks Belgium
        val request = shadowOf(activity).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(PhoneIddSelectionActivity::class.java, request.intent).setup().get()
        val list = picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        // The position is found by the item's text, so the order of the countries does not matter;
        // a missing entry throws NoSuchElementException.
        list.performItemClick(null, (0 until list.count).first { list.getItemAtPosition(it) == "Belgium +32" }, 0)
        // The picker's result code and intent are handed back as if the system had delivered them.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        // The new number is stored after the existing one, under the country code BE rather than
        // the prefix +32.
        waitFor { anna.telephoneNumbers == listOf(UserResponse.TelephoneNumber("NL", "612345678"), UserResponse.TelephoneNumber("BE", "471234567")) }
        // A third row appears for the next number.
        waitFor { rows<TelephoneInputView>(R.id.phoneSectionView).size == 3 }
        // The row that was filled in keeps its place and shows the chosen prefix.
        assertEquals("+32", newRow.findViewById<TextView>(R.id.settingsPrefixTextView).text.toString())
    }

    @Test
    fun emailRemoved() {
        // The end icon of the first email row removes that address.
        endIcon(rows<EmailInputView>(R.id.emailSectionView).first().findViewById(R.id.settingsTextInputLayout)).performClick()

        waitFor { anna.emailAddresses == listOf(UserResponse.EmailAddress("anna.devries@vallelix.invalid")) }
        // The remaining address stays, followed by an empty row for adding another.
        waitFor { rows<EmailInputView>(R.id.emailSectionView).map { it.entry.email } == listOf("anna.devries@vallelix.invalid", "") }
    }

    private fun open() = Robolectric.buildActivity(
        ProfileSettingsActivity::class.java, ProfileSettingsActivity.getStartIntent(RuntimeEnvironment.getApplication())
    ).setup().get()

    private fun text(host: ProfileSettingsActivity, id: Int) = host.findViewById<EditText>(id).text.toString()

    /**
     * The cast is unchecked, so a wrong V fails only where a row is used as V.
     */
    private fun <V : View> rows(sectionId: Int): List<V> = activity.findViewById<SectionView>(sectionId).let { section ->
        @Suppress("UNCHECKED_CAST")
        (0 until section.childCount).map { section.getChildAt(it) as V }
    }

    /**
     * The end icon id comes from the Material library's TextInputLayout.
     */
    private fun endIcon(layout: TextInputLayout): View = layout.findViewById(com.google.android.material.R.id.text_input_end_icon)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the server has answered and the screen shows it. */
    private fun waitFor(condition: () -> Boolean) {
        // Past the thirty second deadline, check throws IllegalStateException with the message
        // timed out.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            // The short sleep gives the server's threads time to answer between looper runs.
            Thread.sleep(10)
        }
    }
}
