/*
 * Robolectric tests of the tasks list screen: which options a task's sheet offers, deletion
 * through a confirmation dialog with a server refusal, staying in step with the store when the
 * network's feature toggles fail to parse, and showing a task that was just created. The helpers
 * read task titles and section headers straight from the list adapter's items rather than from
 * rendered rows, so the checks do not depend on which rows are laid out. openList waits until
 * TasksFragment is the primary screen and exactly four tasks are listed, the seeded count that the
 * later checks build on. delete taps the delete option and returns the AlertDialog of
 * DeleteTaskConfirmationDialogFragment, so tests can read its message and press its buttons.
 */
package com.vallelix.tasks

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.ui.fragments.tasks.DeleteTaskConfirmationDialogFragment
import com.vallelix.ui.fragments.tasks.TaskItemOptionsFragment
import com.vallelix.ui.fragments.tasks.TasksFragment
import com.vallelix.ui.models.TaskUiModel
import com.vallelix.waitUntil
import nl.vallelix.pennconnect.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TasksListTest : TasksTestBase() {

    /**
     * As a getter it looks the view up on each use; a plain initializer would run at construction,
     * before startApp has set activity.
     */
    private val list get() = view<RecyclerView>(R.id.tasksRecyclerView)

    /**
     * Only task items count here; header entries in the same adapter list are filtered out.
     */
    private fun titles() = (list.adapter as com.vallelix.controller.adapter.DelegatableAdapter).items
        .filterIsInstance<TaskUiModel.TaskItemUiModel>().map { it.task.title }

    /**
     * Headers carry the section counts in their titles, such as "My tasks (3)".
     */
    private fun headers() = (list.adapter as com.vallelix.controller.adapter.DelegatableAdapter).items
        .filterIsInstance<TaskUiModel.TaskHeaderUiModel>().map { it.title }

    private fun openList() {
        tapMenu(R.id.tasksScreen)
        waitUntil("the tasks") { screen<androidx.fragment.app.Fragment>() is TasksFragment && titles().size == 4 }
    }

    /** Taps the task and returns its options sheet. */
    private fun options(title: String) = taskOptions { it.title == title }

    /**
     * Returns the visibility of edit, duplicate and delete, in that order, then dismisses the
     * sheet synchronously so the next taskOptions call does not find this sheet under the same
     * tag.
     */
    private fun TaskItemOptionsFragment.shown() = listOf(R.id.editTaskTextView, R.id.duplicateTaskTextView, R.id.deleteTaskTextView)
        .map { requireView().findViewById<View>(it).visibility == View.VISIBLE }
        .also { dismissNow() }

    private fun delete(title: String): AlertDialog {
        options(title).requireView().findViewById<View>(R.id.deleteTaskTextView).performClick()
        val fragments = screen<TasksFragment>().childFragmentManager
        // The dialog is added to the TasksFragment's child fragment manager and committed
        // asynchronously, so the helper waits for the tag there before casting.
        waitUntil("the confirmation") { fragments.findFragmentByTag(DeleteTaskConfirmationDialogFragment.TAG) != null }
        return (fragments.findFragmentByTag(DeleteTaskConfirmationDialogFragment.TAG) as DeleteTaskConfirmationDialogFragment).dialog as AlertDialog
    }

    @Test
    fun optionsFollowAuthorAndPermissions() {
        openList()
        // my own task: everything
        assertEquals(listOf(true, true, true), options("Prepare the quarterly report").shown())
        // another user's task of a type that I manage: no edit
        assertEquals(listOf(false, true, true), options("Check the fire extinguishers").shown())
    }

    @Test
    fun deleteGoesThroughTheDialogAndARefusalRestoresTheTask() {
        openList()
        val mine = delete("Plan the team outing")
        // For the user's own task the dialog shows the plain delete body; another author's task
        // gets the non-author body formatted with that author's name.
        assertEquals(activity.getString(R.string.TASK_CONFIRM_DELETE_BODY), mine.findViewById<TextView>(android.R.id.message)!!.text.toString())
        mine.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the task gone") { "Plan the team outing" !in titles() }
        // After the deletion the own section counts 3 and the other section 0.
        waitUntil("the count without it") { headers() == listOf("My tasks (3)", "Other tasks (0)") }
        waitUntil("the deletion told") { ShadowToast.getTextOfLatestToast() == "Task \u201cPlan the team outing\u201d deleted" }
        // The deletion must reach both the server and the local store.
        assertTrue(server.messages.none { it.eid == "task-outing" })
        assertNull(root.dbHandler.getTask(network, "task-outing"))

        // Bram's task: the server refuses, and the task comes back
        val others = delete("Check the fire extinguishers")
        assertEquals(
            activity.getString(R.string.TASK_CONFIRM_DELETE_BODY_NON_AUTHOR, "Bram Jansen"),
            others.findViewById<TextView>(android.R.id.message)!!.text.toString()
        )
        others.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The refusal is shown as the generic server error toast.
        waitUntil("the refusal told") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.ERROR_SERVER) }
        // After the refusal the task returns to the list, the headers match their counts before
        // this attempt, and both the store and the server still hold the task.
        waitUntil("the task back") { "Check the fire extinguishers" in titles() }
        assertEquals(listOf("My tasks (3)", "Other tasks (0)"), headers())
        assertNotNull(root.dbHandler.getTask(network, "task-extinguishers"))
        assertTrue(server.messages.any { it.eid == "task-extinguishers" })
    }

    @Test
    fun listFollowsTheStoreWhenTheTogglesCannotBeRead() {
        // a toggle that is no boolean: reading the network's toggles fails
        server.features(network).add("polls", com.google.gson.JsonObject())
        openList()
        // Any toast is enough here; it is the error from reading the toggles.
        waitUntil("the error told") { ShadowToast.getLatestToast() != null }

        // The task is deleted through the repository rather than the UI, so its removal from the
        // list shows that the list follows the store even after the toggles failed.
        root.taskRepository.deleteSingle("task-outing")
        waitUntil("the task gone") { "Plan the team outing" !in titles() }
    }

    @Test
    fun listShowsTheTaskThatWasJustCreated() {
        openList()
        tapMenu(R.id.createTaskScreen)
        // The create screen fills in a recipient; waiting for it shows that the form has loaded
        // before the title is typed.
        waitUntil("the create screen") { view<TextView>(R.id.txtRecipientName).text.toString() == "Anna de Vries" }
        view<EditText>(R.id.inputTaskName).setText("Water the plants")
        tapMenu(R.id.createTask)

        // Saving returns to the list, and the new title must already be among its items.
        waitUntil("back on the list with the task") { screen<androidx.fragment.app.Fragment>() is TasksFragment && "Water the plants" in titles() }
        assertEquals("Task \u201cWater the plants\u201d saved", ShadowToast.getTextOfLatestToast())
    }
}
