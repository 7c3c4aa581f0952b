/*
 * Shared base for the tasks tests: before each test it signs in against the replacement server,
 * keeps the server state and the app's dependency component, and starts MainActivity through
 * Robolectric; after each test it stops the backend server. The helpers act as a user would and
 * then flush the main looper, so posted work has run before the assertions. screen resolves the
 * navigation destination currently shown, view finds views in the activity, taskOptions opens the
 * options sheet of a listed task, and pick completes a launched picker activity and feeds its
 * result back. All helpers rely on server, root and activity, so startApp must have run first.
 */
package com.vallelix.tasks

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.VallelixApplication
import com.vallelix.controller.adapter.DelegatableAdapter
import com.vallelix.dagger.AppComponent
import com.vallelix.module.data.model.domain.TaskModel
import com.vallelix.server.BackendServer
import com.vallelix.server.ServerState
import com.vallelix.signIn
import com.vallelix.ui.activities.MainActivity
import com.vallelix.ui.fragments.tasks.TaskItemOptionsFragment
import com.vallelix.ui.fragments.tasks.TasksFragment
import com.vallelix.ui.models.TaskUiModel
import com.vallelix.waitUntil
import nl.vallelix.pennconnect.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Signs in as the seeded user against the replacement server and starts the launcher. */
abstract class TasksTestBase {
    /**
     * Set from signIn; tests seed and read server messages and features through it.
     */
    lateinit var server: ServerState
    lateinit var root: AppComponent
    lateinit var activity: MainActivity
    /**
     * A getter, so it reads the network only after startApp has set server.
     */
    val network get() = server.networkEid

    @Before
    fun startApp() {
        // signIn runs first; the component is read and the activity is built only after it
        // returns.
        server = signIn()
        root = VallelixApplication.appComponent
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun stopServer() = BackendServer.stop()

    /** Taps an item of the app bar's menu. */
    fun tapMenu(id: Int) {
        // Flushing first lets pending UI work finish so the toolbar menu holds the item; flushing
        // again afterwards runs the work that the action posts.
        shadowOf(Looper.getMainLooper()).idle()
        // the screens answer false after handling their own items, as their super does
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A missing item yields null, and == true turns that into false.
     */
    fun isMenuEnabled(id: Int) = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(id)?.isEnabled == true

    /**
     * The cast to T is unchecked; a wrong type surfaces only where the caller uses the result as
     * that type.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> screen(): T =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as T

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    /** Taps the row of the first listed task that matches and returns its options sheet, once shown. */
    fun taskOptions(matches: (TaskModel) -> Boolean): TaskItemOptionsFragment {
        val list = view<RecyclerView>(R.id.tasksRecyclerView)
        // indexOfFirst gives -1 when no task matches, so callers wait for their task before
        // calling this.
        val position = (list.adapter as DelegatableAdapter).items.indexOfFirst { it is TaskUiModel.TaskItemUiModel && matches(it.task) }
        // RecyclerView binds holders only for rows in the laid-out range, so the row is scrolled
        // into view before it is looked up.
        list.scrollToPosition(position)
        waitUntil("the row") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val fragments = screen<TasksFragment>().childFragmentManager
        // The wait is for the sheet's view, not just the fragment, because callers call
        // requireView on the result.
        waitUntil("the options") { fragments.findFragmentByTag(TaskItemOptionsFragment.TAG)?.view != null }
        return fragments.findFragmentByTag(TaskItemOptionsFragment.TAG) as TaskItemOptionsFragment
    }

    /** Runs the picker that the screen started, lets pick act on it and hands its result back. */
    fun <A : Activity> pick(type: Class<A>, pick: (A) -> Unit) {
        // nextStartedActivityForResult consumes the recorded start, so each call handles one
        // launch.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertTrue(started.intent.component!!.className == type.name)
        // The picker is built from the same intent that the screen started it with.
        val picker = Robolectric.buildActivity(type, started.intent).setup().get()
        pick(picker)
        // The picker shows that it is done by finishing itself.
        waitUntil("the picker to finish") { picker.isFinishing }
        // A picker that set no result intent is answered with an empty Intent, along with its
        // result code.
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent ?: Intent())
        // Flushing lets the screen handle the result before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
