/*
 * Drives the inbox screen of MainActivity under Robolectric after signIn, and the BackendServer is
 * stopped after each test. One test compares what is registered in FragmentBridgeViewModel for the
 * inbox with the toolbar, FAB and tab bar that show, then presses back. The other follows the FAB
 * through SelectUsersActivity and hands its result back to MainActivity.
 */
package com.vallelix.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.AbsListView
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.vallelix.server.BackendServer
import com.vallelix.signIn
import com.vallelix.ui.activities.ActivityConfiguration
import com.vallelix.ui.activities.MainActivity
import com.vallelix.ui.activities.SelectUsersActivity
import com.vallelix.ui.view.FabAction
import com.vallelix.ui.view.FabState
import com.vallelix.viewmodel.FragmentBridgeViewModel
import nl.vallelix.pennconnect.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The launcher's inbox (ReactNativeFragment). React Native's native libraries cannot load here, so
 * its JavaScript side does not run: the fragment's own side runs up to handing the picked users to
 * React.
 */
@RunWith(RobolectricTestRunner::class)
class InboxTest {
    @Before
    fun startServer() {
        signIn()
    }

    @After
    fun stopServer() = BackendServer.stop()

    @Test
    fun inboxConfiguresTheActivity() {
        val activity = openInbox()

        val expected = ActivityConfiguration("Messages", 4f, FabState.SINGLE(FabAction.CONVERSATION), false)
        // ViewModelProvider on the activity gives the instance scoped to this activity.
        val bridge = ViewModelProvider(activity)[FragmentBridgeViewModel::class.java]
        assertEquals(expected, bridge.getActivityConfiguration(R.id.inboxScreen))
        assertEquals("Messages", activity.supportActionBar!!.title)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fab).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tabBar).visibility)

        // back goes to React, which, without a React context, hands it back to the activity
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        // idle runs the navigation queued by back before the destination is read.
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        assertEquals(R.id.moreMenuScreen, host.navController.currentDestination!!.id)
    }

    @Test
    fun fabPicksTheParticipantsOfANewConversation() {
        val activity = openInbox()

        activity.findViewById<View>(R.id.fab).performClick()
        idle()
        // nextStartedActivityForResult takes the intent and request code passed to
        // startActivityForResult; the same intent starts SelectUsersActivity below and is handed
        // back with the result.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SelectUsersActivity::class.java.name, pick.intent.component!!.className)

        val select = Robolectric.buildActivity(SelectUsersActivity::class.java, pick.intent).setup().get()
        assertEquals("Select participants", select.supportActionBar!!.title)
        val list = select.findViewById<ListView>(R.id.listView)
        assertEquals(AbsListView.CHOICE_MODE_MULTIPLE, list.choiceMode)
        // Rows are checked only after the users have loaded into the list, so that rows 0 and 1
        // exist.
        awaitLoaded(list)
        list.setItemChecked(0, true)
        list.setItemChecked(1, true)
        shadowOf(select).clickMenuItem(R.id.actionDone)
        val result = shadowOf(select).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(select).resultCode)
        // Checking rows 0 and 1 is expected to give these two ids in row order under
        // SELECTED_USERS_EIDS.
        assertEquals(listOf("user-bram", "user-chen"), result.getStringArrayListExtra(SelectUsersActivity.SELECTED_USERS_EIDS))

        // The fragment puts the ids into React's native arrays for the startConversation event:
        // their library cannot load on this machine.
        val error = assertThrows(LinkageError::class.java) {
            // receiveResult delivers the result to MainActivity as if SelectUsersActivity had
            // finished; UnsatisfiedLinkError is a LinkageError, and the stack frame check shows
            // the failure came from the start-conversation step, not from an earlier one.
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, result)
        }
        assertTrue(error.stackTrace.any { it.methodName == "emitStartConversationEvent" })
    }

    private fun openInbox(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity).clickMenuItem(R.id.inboxScreen)
        idle()
        return activity
    }

    /**
     * Unlike the await in GroupScreensTest, this loop checks the 5000 ms deadline before sleeping
     * and runs the looper after it, and ends as soon as any adapter is set, even an empty one.
     */
    private fun awaitLoaded(list: ListView) {
        val end = System.currentTimeMillis() + 5_000
        while (list.adapter == null) {
            check(System.currentTimeMillis() < end) { "users not loaded" }
            Thread.sleep(20)
            idle()
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
