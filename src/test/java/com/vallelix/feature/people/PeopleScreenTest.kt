/*
 * Exercises the people list and its group picker under Robolectric on a fixed screen size, signing
 * in before each test and stopping BackendServer after. The list is read through texts() over the
 * decor view and waited on with idleUntil, which also runs the main looper so server answers reach
 * the screen. The picker is started the way the people screen asks for it: openPicker captures the
 * started intent and builds a SelectGroupsActivity from it, and returnResult feeds that activity's
 * result back. openPicker must therefore run before returnResult or before any recreate through
 * pickerController.
 */
package com.vallelix.feature.people

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.vallelix.feature.people.filterslist.SelectGroupsActivity
import com.vallelix.feature.people.peoplelist.PeopleFilterType
import com.vallelix.server.BackendServer
import com.vallelix.signIn
import com.vallelix.ui.activities.MainActivity
import nl.vallelix.pennconnect.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The people screen and the group picker, as a user reaches them, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class PeopleScreenTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        signIn()
    }

    @After
    fun stopServer() = BackendServer.stop()

    /**
     * Names of the listed people: the text of each shown view with id textName, in layout order.
     */
    private fun people(activity: Activity) = texts(activity.window.decorView, R.id.textName)

    /**
     * Passed as what is shown on a timeout: the TextViews without an id plus the names, to report
     * what the screen held instead.
     */
    private fun allTexts(activity: Activity) = texts(activity.window.decorView, View.NO_ID) + texts(activity.window.decorView, R.id.textName)

    private fun filterTitle(activity: Activity) = activity.findViewById<TextView>(R.id.textFilter).text.toString()

    /**
     * The filter row counts as shown only when its container is VISIBLE; INVISIBLE and GONE both
     * count as hidden.
     */
    private fun filterRowShown(activity: Activity) = activity.findViewById<View>(R.id.containerFilters).visibility == View.VISIBLE

    /**
     * A null groupEid opens the whole network; a group eid opens that group's members.
     */
    private fun startPeople(groupEid: String?): AppCompatActivity =
        Robolectric.buildActivity(PeopleActivity::class.java, PeopleActivity.getIntent(app, groupEid)).setup().get()

    @Test
    fun launcherMenuOpensThePeopleOfTheDefaultRecipientGroup() {
        val launcher = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(launcher).clickMenuItem(R.id.peopleScreen)
        // From the launcher, the people screen opens on the default recipient group, whose two
        // members are expected in this order.
        idleUntil("default recipient members") { people(launcher) == listOf("Anna de Vries", "Bram Jansen") }

        assertEquals("People", launcher.supportActionBar!!.title)
        assertEquals("Sales North", filterTitle(launcher))
        assertTrue(filterRowShown(launcher))
    }

    @Test
    fun peopleActivityListsTheNetworkOrOneGroupWithTheFilterRowOnlyOnEnterpriseNetworks() {
        val network = startPeople(null)
        // The whole network holds five people; on a timeout the message lists every text on
        // screen.
        idleUntil("all people", { allTexts(network) }) { people(network).size == 5 }
        assertEquals("People", network.supportActionBar!!.title)
        assertEquals("All people", filterTitle(network))
        assertTrue(filterRowShown(network))
        // Email addresses show in views of their own, read by their textEmail id.
        assertTrue("anna@vallelix.invalid" in texts(network.window.decorView, R.id.textEmail))

        val group = startPeople("grp-running")
        idleUntil("group members") { people(group) == listOf("Anna de Vries", "Chen Li") }
        assertEquals("Running club", filterTitle(group))
        assertTrue(filterRowShown(group))

        // Setting the network's subscriptionType to basic on the server hides the filter row on
        // the next screen started, while the group's members still load.
        BackendServer.state.network(BackendServer.state.networkEid).addProperty("subscriptionType", "basic")
        val basic = startPeople("grp-running")
        idleUntil("group members") { people(basic) == listOf("Anna de Vries", "Chen Li") }
        assertEquals(View.GONE, basic.findViewById<View>(R.id.containerFilters).visibility)
    }

    @Test
    fun filterChangesThroughTheGroupPicker() {
        // The controller is kept so the people screen can be recreated later from its saved state.
        val peopleController = Robolectric.buildActivity(PeopleActivity::class.java, PeopleActivity.getIntent(app, null)).setup()
        var people = peopleController.get()
        idleUntil("all people") { people(people).size == 5 }

        // drill down to a local department and pick it
        var picker = openPicker(people)
        var pickerRoot = picker.window.decorView
        // The picker's root level offers these three rows in this order before anything is tapped.
        idleUntil("root rows") { texts(pickerRoot, R.id.textMainText) == listOf("All people", "Business unit", "Department") }
        tapRow(pickerRoot, R.id.textMainText, "Business unit")
        idleUntil("business units") { texts(pickerRoot, R.id.textMainText) == listOf("North region", "South region") }
        tapRow(pickerRoot, R.id.textMainText, "North region")
        idleUntil("local departments") {
            texts(pickerRoot, R.id.textMainText) == listOf("North region", "Sales North", "Support North")
        }
        // The section headers on the department level name both the level above and the chosen
        // unit.
        assertEquals(listOf("Business unit", "Department of North region"), texts(pickerRoot, R.id.textListHeader))

        // recreated, the picker stays at that level; back steps up one level; the close icon cancels
        picker = pickerController.recreate().get()
        pickerRoot = picker.window.decorView
        idleUntil("local departments kept", { texts(pickerRoot, R.id.textMainText) }) {
            texts(pickerRoot, R.id.textMainText) == listOf("North region", "Sales North", "Support North")
        }
        // Back inside the picker goes up one level and leaves the picker open, as the isFinishing
        // check proves.
        picker.onBackPressed()
        idleUntil("business units again") { texts(pickerRoot, R.id.textMainText).contains("South region") }
        assertTrue(!picker.isFinishing)
        tapRow(pickerRoot, R.id.textMainText, "North region")
        idleUntil("local departments again") { texts(pickerRoot, R.id.textMainText).contains("Sales North") }
        tapRow(pickerRoot, R.id.textMainText, "Sales North")
        // Tapping a group with no level below it finishes the picker at once, with its result set.
        assertTrue(picker.isFinishing)
        // The result reaches the people screen only through receiveResult with the stored request
        // intent.
        returnResult(people, picker)
        idleUntil("members of the picked group") { people(people) == listOf("Anna de Vries", "Bram Jansen") }
        assertEquals("Sales North", filterTitle(people))
        // recreated, the screen keeps the picked group in its one list
        people = peopleController.recreate().get()
        idleUntil("the picked group kept", { people(people) }) { people(people) == listOf("Anna de Vries", "Bram Jansen") }
        assertEquals("Sales North", filterTitle(people))

        // "All people" goes back to the whole network
        val second = openPicker(people)
        idleUntil("root rows") { texts(second.window.decorView, R.id.textMainText).contains("All people") }
        tapRow(second.window.decorView, R.id.textMainText, "All people")
        returnResult(people, second)
        // Choosing All people brings back all five.
        idleUntil("all people") { people(people).size == 5 }
        assertEquals("All people", filterTitle(people))

        val cancelled = openPicker(people)
        // The up arrow, android.R.id.home, closes the picker with RESULT_CANCELED.
        shadowOf(cancelled).clickMenuItem(android.R.id.home)
        assertTrue(cancelled.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).resultCode)
    }

    @Test
    fun filtersComeBackFromAParcelAsThemselves() {
        val parcel = Parcel.obtain()
        // Two singleton filters and a group filter are written one after another into one parcel.
        listOf(PeopleFilterType.AllPeople, PeopleFilterType.DefaultRecipient, PeopleFilterType.Group("grp-running")).forEach { parcel.writeParcelable(it, 0) }
        // Reading starts from the front again and takes the values in the order they were written.
        parcel.setDataPosition(0)
        val (all, default, group) = List(3) { parcel.readParcelable<PeopleFilterType>(PeopleFilterType::class.java.classLoader) }
        parcel.recycle()
        // assertSame requires the read objects to be the very singletons, so identity checks and
        // when branches on them still match after a parcel round trip.
        assertSame(PeopleFilterType.AllPeople, all)
        assertSame(PeopleFilterType.DefaultRecipient, default)
        assertEquals("grp-running", (group as PeopleFilterType.Group).groupId)
    }

    @Test
    fun errorsReachErrorHandlerOnce() {
        // A group eid the server does not know produces an error, and the screen then lists the
        // five people of the whole network.
        val people = startPeople("no-such-group")
        idleUntil("the error") { ShadowToast.shownToastCount() > 0 }
        idleUntil("the list") { people(people).size == 5 }
        // The count is checked only after the list has loaded, so a second toast during the
        // fallback fails here.
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(app.getString(R.string.ERROR_SERVER), ShadowToast.getTextOfLatestToast())
    }

    private fun openPicker(people: Activity): SelectGroupsActivity {
        people.findViewById<View>(R.id.textFilter).performClick()
        // Clicking the filter text must have started an activity for result; reading it here also
        // takes it off the shadow's queue.
        val started = shadowOf(people).nextStartedActivityForResult
        assertEquals(SelectGroupsActivity::class.java.name, started.intent.component!!.className)
        // Kept for returnResult, which must hand the same request intent back.
        pickerRequest = started.intent
        pickerController = Robolectric.buildActivity(SelectGroupsActivity::class.java, started.intent).setup()
        return pickerController.get()
    }

    /**
     * Null until the first openPicker call.
     */
    private var pickerRequest: Intent? = null
    /**
     * Set by openPicker; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var pickerController: ActivityController<SelectGroupsActivity>

    private fun returnResult(people: Activity, picker: SelectGroupsActivity) {
        val result = shadowOf(picker)
        // Only an OK result is handed back; a cancelled picker fails here.
        assertEquals(Activity.RESULT_OK, result.resultCode)
        shadowOf(people).receiveResult(pickerRequest, result.resultCode, result.resultIntent)
    }
}
