/*
 * Robolectric tests that open a seeded task from the tasks list through its options sheet and then
 * drive the task form in two modes, editing and duplicating. openReport waits for the task to
 * reach the list adapter, taps its row through the base class's taskOptions, clicks the chosen
 * option and waits until the form shows the task's title, so each test starts from a loaded form.
 * The edit test checks which fields are locked and that saving changes the existing server message
 * and the local store entry in place. The duplicate test checks that saving creates a second
 * server message with a new id and no due date, and that the attachment is re-created as a new
 * file message.
 */
package com.vallelix.tasks

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.controller.adapter.DelegatableAdapter
import com.vallelix.ui.fragments.tasks.TasksFragment
import com.vallelix.ui.models.TaskUiModel
import com.vallelix.waitUntil
import nl.vallelix.pennconnect.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditDuplicateTaskTest : TasksTestBase() {

    /** From the tasks list, the option of the seeded quarterly report (mine, due in the past, with a file). */
    private fun openReport(option: Int) {
        tapMenu(R.id.tasksScreen)
        val list = view<RecyclerView>(R.id.tasksRecyclerView)
        // The adapter fills asynchronously; waiting for the item keeps taskOptions from getting -1
        // from indexOfFirst and tapping no row.
        waitUntil("the report") {
            (list.adapter as DelegatableAdapter).items.any { it is TaskUiModel.TaskItemUiModel && it.task.eid == "task-report" }
        }
        taskOptions { it.eid == "task-report" }.requireView().findViewById<View>(option).performClick()
        // The form loads the task asynchronously, so a matching title shows that this task is in
        // the form before the tests read its other fields.
        waitUntil("the task in the form") { view<EditText>(R.id.inputTaskName).text.toString() == "Prepare the quarterly report" }
    }

    @Test
    fun editFreezesRecipientAndTypeAndSavesOnServer() {
        openReport(R.id.editTaskTextView)
        assertEquals("Numbers of Q1, with the charts.", view<EditText>(R.id.inputDescription).text.toString())
        waitUntil("the recipient") { view<TextView>(R.id.txtRecipientName).text.toString() == "Anna de Vries" }
        // In edit mode the shared type option is disabled and the due date view is hidden, so
        // neither can be changed.
        assertFalse(view<RadioButton>(R.id.radioShared).isEnabled)
        assertEquals(View.GONE, view<View>(R.id.txtDueDate).visibility)

        view<EditText>(R.id.inputTaskName).setText("Prepare the final quarterly report")
        // The same createTask menu item saves an edit; it does not create a new task here.
        tapMenu(R.id.createTask)

        // Saving is asynchronous, so the test waits for the server, then for navigation back to
        // the list, and only then reads the local store, which must agree with the server.
        waitUntil("the change on the server") { server.messages.first { it.eid == "task-report" }.title == "Prepare the final quarterly report" }
        waitUntil("back on the list") { screen<androidx.fragment.app.Fragment>() is TasksFragment }
        // getTask is looked up by network and task id, and the !! fails the test if the store has
        // no such task.
        assertEquals("Prepare the final quarterly report", root.dbHandler.getTask(network, "task-report")!!.title)
    }

    @Test
    fun duplicateDropsThePastDueDateAndClonesTheFile() {
        openReport(R.id.duplicateTaskTextView)
        // the due date of April 2024 has passed
        assertEquals(View.VISIBLE, view<View>(R.id.txtDueDate).visibility)
        val files = view<RecyclerView>(R.id.filesRecyclerView)
        // One row in the files list means the original's attachment was carried into the duplicate
        // form.
        waitUntil("the kept file") { files.adapter!!.itemCount == 1 }
        waitUntil("the recipient") { view<TextView>(R.id.txtRecipientName).text.toString() == "Anna de Vries" }

        tapMenu(R.id.createTask)

        // The original and the copy share the title, so a count of 2 means the copy has reached
        // the server.
        waitUntil("the copy on the server") { server.messages.count { it.title == "Prepare the quarterly report" } == 2 }
        val copy = server.messages.last { it.title == "Prepare the quarterly report" }
        // The copy is taken as the last message with the title, and a different eid confirms that
        // it is not the original.
        assertNotEquals("task-report", copy.eid)
        // A null due date shows that the past date was dropped rather than copied.
        assertNull(copy.dueDate)
        val attachment = copy.attachments!!.single()
        // The attachment id differs from the original file's, so the file was cloned as its own
        // server message, and that message still carries the name report.pdf.
        assertNotEquals("file-report", attachment)
        assertEquals("report.pdf", server.messages.first { it.eid == attachment }.file!!.name)
    }
}
