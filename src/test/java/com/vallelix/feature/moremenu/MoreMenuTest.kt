/*
 * Drives the launcher's home screen under Robolectric after signIn, and stops BackendServer after
 * each test. Each test builds a fresh MainActivity through launch(), changes server or store state
 * in between, and polls with waitFor until the screen shows the server's answers. The checks cover
 * a feature toggle hiding one entry, what logging out clears in storage, push and the server
 * session, and the app bar after leaving the home and coming back.
 */
package com.vallelix.feature.moremenu

import android.view.View
import android.widget.TextView
import com.urbanairship.UAirship
import com.vallelix.VallelixApplication
import com.vallelix.idleFramesUntil
import com.vallelix.module.data.model.domain.MenuItemModel
import com.vallelix.server.BackendServer
import com.vallelix.server.ServerState
import com.vallelix.signIn
import com.vallelix.ui.activities.MainActivity
import com.vallelix.waitFor
import nl.vallelix.pennconnect.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher's home, the more menu, signed in against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class MoreMenuTest {
    private val app = RuntimeEnvironment.getApplication()
    private val root get() = VallelixApplication.appComponent
    /**
     * Set by signIn before each test; the tests change this state to shape what the next launch
     * sees.
     */
    private lateinit var server: ServerState

    @Before
    fun startServer() {
        server = signIn()
    }

    @After
    fun stopServer() {
        BackendServer.stop()
    }

    /**
     * Each call builds and sets up a new MainActivity, so a launch made after a server change
     * reads that change afresh.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun journeysShowOnlyWhileTheirToggleIsOn() {
        var menu = launch()
        waitFor { menu.findViewById<View>(R.id.journeysTextView).visibility == View.VISIBLE }
        assertEquals("Anna de Vries", menu.findViewById<TextView>(R.id.userNameTextView).text)
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.tasksTextView).visibility)
        // The test goes on only once the custom menu container holds two children, so the screen
        // has finished loading.
        waitFor { menu.findViewById<android.view.ViewGroup>(R.id.customMenuContainer).childCount == 2 }

        // Turning the network's journeys_2 feature off matters only to activities launched
        // afterwards; the tasks entry stays visible, so the toggle hides one entry only.
        server.features(server.networkEid).addProperty("journeys_2", false)
        menu = launch()
        waitFor { menu.findViewById<View>(R.id.journeysTextView).visibility == View.GONE }
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.tasksTextView).visibility)
    }

    @Test
    fun logOutLeavesNoSessionAndAnEmptyStore() {
        val token = server.accessToken
        // A stored menu item for the network lets the later check prove that logging out empties
        // the menu store, rather than finding it empty already.
        root.dbHandler.saveMenu(server.networkEid, listOf(MenuItemModel("menu-1", "Handbook", "https://handbook.invalid/")))
        val menu = launch()
        waitFor { menu.findViewById<android.view.ViewGroup>(R.id.customMenuContainer).childCount == 2 }

        menu.findViewById<View>(R.id.logOutTextView).performClick()

        val storage = root.sharedStorageUtils
        assertFalse(storage.isAccessTokenStored)
        assertNull(storage.networkEid)
        assertNull(storage.accountId)
        assertNull(root.dbHandler.activeProfileUser)
        assertTrue(root.dbHandler.getMenu(server.networkEid).isEmpty())
        // Logging out also turns push off on the shared UAirship instance.
        assertFalse(UAirship.shared().pushManager.isPushEnabled)
        // Logging out starts MainActivity again, read from the application shadow's queue of
        // started activities.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The server side of logging out is polled, since the old token may still resolve to a
        // user just after the click.
        waitFor { server.userOfToken(token) == null }

        // signed out, the home offers nothing that needs a signed-in user
        val signedOut = launch()
        waitFor { signedOut.findViewById<View>(R.id.logOutTextView).visibility == View.GONE }
        assertEquals(View.GONE, signedOut.findViewById<View>(R.id.profileSettingsTextView).visibility)
        // With no signed-in user the toolbar menu has no visible items.
        assertFalse(signedOut.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.hasVisibleItems())
    }

    @Test
    fun homeShowsItsOwnAppBarAfterBack() {
        val activity = launch()
        for (destination in listOf(R.id.peopleScreen, R.id.inboxScreen)) {
            shadowOf(activity).clickMenuItem(destination)
            // The title must move away from the home title before back is pressed, or back could
            // run before the destination is shown.
            waitFor { activity.supportActionBar!!.title != "Vallelix" }
            @Suppress("DEPRECATION")
            activity.onBackPressed()
            // Frames are advanced until the floating button is no longer visible, after which the
            // home's title and tab bar are checked.
            idleFramesUntil { activity.findViewById<View>(R.id.fab).visibility != View.VISIBLE }
            assertEquals("Vallelix", activity.supportActionBar!!.title)
            assertEquals(View.GONE, activity.findViewById<View>(R.id.tabBar).visibility)
        }
    }
}
