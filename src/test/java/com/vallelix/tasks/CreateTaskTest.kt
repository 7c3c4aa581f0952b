/*
 * Drives the new-task screen through the helpers of TasksTestBase, against the server state in
 * server. Each test opens the screen from the menu and waits until the signed-in user is the
 * recipient, then fills the form and checks whether the create action is enabled. Pickers are
 * started for result and answered through pick, files are attached by calling the fragment's own
 * menu listener, and the outcome is read back from the server's messages and the local store.
 */
package com.vallelix.tasks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.feature.tasks.tags.SelectTagsActivity
import com.vallelix.ui.activities.SelectRecipientActivity
import com.vallelix.ui.activities.SelectUsersActivity
import com.vallelix.ui.fragments.tasks.CreateTaskFragment
import com.vallelix.waitUntil
import java.io.File
import nl.vallelix.pennconnect.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/**
 * Runs under Robolectric on the shared task test setup, from which server, root, network, activity
 * and the view helpers come.
 */
@RunWith(RobolectricTestRunner::class)
class CreateTaskTest : TasksTestBase() {

    /**
     * A getter, so each read takes the recipient text as it is shown at that moment.
     */
    private val recipientName get() = view<TextView>(R.id.txtRecipientName).text.toString()

    private fun openNewTask() {
        tapMenu(R.id.createTaskScreen)
        // The screen is ready once the user is filled in as the recipient.
        waitUntil("me as recipient") { recipientName == "Anna de Vries" }
    }

    @Test
    fun createsTaskOnServerAndInStore() {
        openNewTask()
        // With no title, create is off.
        assertFalse("no title", isMenuEnabled(R.id.createTask))
        view<EditText>(R.id.inputTaskName).setText("Order new chairs")
        assertTrue(isMenuEnabled(R.id.createTask))

        tapMenu(R.id.createTask)

        waitUntil("the task on the server") { server.messages.any { it.title == "Order new chairs" } }
        val created = server.messages.first { it.title == "Order new chairs" }
        // The recipient sent is the user themselves, by eid.
        assertEquals(listOf("user-anna"), created.recipients!!.map { it.eid })
        waitUntil("the screen to close") { screen<androidx.fragment.app.Fragment>() !is CreateTaskFragment }
        // The repository remembers the created task's eid, and the store holds the task under the
        // network.
        assertEquals(created.eid, root.taskRepository.getNewlyCreatedTaskEid())
        assertEquals("Order new chairs", root.dbHandler.getTask(network, created.eid)!!.title)
    }

    @Test
    fun typeAndRecipientPickers() {
        openNewTask()
        view<EditText>(R.id.inputTaskName).setText("Count the stock")

        // a group task needs a group: none is chosen yet, so create stays off
        view<RadioButton>(R.id.radioShared).performClick()
        // Switching to a shared task clears the recipient to the placeholder text.
        waitUntil("the recipient cleared") { recipientName == activity.getString(R.string.TASK_ASSIGN_TO_PLACEHOLDER) }
        assertFalse(isMenuEnabled(R.id.createTask))

        view<View>(R.id.assigneeClickArea).performClick()
        waitUntil("the group picker") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        pick(SelectRecipientActivity::class.java) { picker ->
            val list = picker.findViewById<ListView>(R.id.listView)
            waitUntil("the groups") { list.adapter?.count == 4 }
            // The group is picked by its adapter item, so its position in the list does not
            // matter.
            list.performItemClick(null, (0 until 4).first { list.adapter.getItem(it) == "Running club" }, 0)
        }
        waitUntil("the group as recipient") { recipientName == "Running club" }
        assertTrue(isMenuEnabled(R.id.createTask))

        // back to individual: the user becomes the recipient
        view<RadioButton>(R.id.radioIndividual).performClick()
        waitUntil("me as recipient") { recipientName == "Anna de Vries" }

        view<View>(R.id.assigneeClickArea).performClick()
        waitUntil("the user picker") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        pick(SelectUsersActivity::class.java) { picker ->
            val list = picker.findViewById<ListView>(R.id.listView)
            // Four users are offered, the signed-in user being left out.
            waitUntil("the users without me") { list.adapter?.count == 4 }
            // The first of them is picked; the expected name that follows relies on the list's
            // order.
            list.performItemClick(null, 0, 0)
        }
        waitUntil("the picked user") { recipientName == "Bram Jansen" }
    }

    @Test
    fun pickedTagsShowInTheField() {
        openNewTask()
        view<View>(R.id.inputTag).performClick()
        waitUntil("the tag picker") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        pick(SelectTagsActivity::class.java) { picker ->
            val list = picker.findViewById<RecyclerView>(R.id.recyclerView)
            // Both counts are needed: the adapter holds the data, and getChildAt reads the
            // laid-out children.
            waitUntil("the tags") { list.adapter!!.itemCount == 4 && list.childCount == 4 }
            // Three tags are checked, at positions 0, 1 and 3.
            listOf(0, 1, 3).forEach { list.getChildAt(it).findViewById<View>(R.id.checkBoxTag).performClick() }
            // The done action returns the picked tags to the screen.
            picker.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.actionDone, 0)
        }
        // The three picked tags show as two names and +1 for the third.
        waitUntil("the tags text") { view<EditText>(R.id.inputTag).text.toString() == "Onboarding, Safety+1" }
    }

    @Test
    fun attachmentsUploadDeleteAndLimit() {
        openNewTask()
        view<EditText>(R.id.inputTaskName).setText("Read the manuals")
        val files = view<RecyclerView>(R.id.filesRecyclerView)

        // while the server is busy, the upload runs and create waits for it
        synchronized(server) {
            attach("manual-1.txt")
            waitUntil("the upload in progress") { files.adapter!!.itemCount == 1 }
            assertFalse(isMenuEnabled(R.id.createTask))
        }
        waitUntil("the upload to finish") { isMenuEnabled(R.id.createTask) }
        // The upload reached the server as a message file named after the picked file.
        assertTrue(server.messages.any { it.file?.name == "manual-1.txt" })

        (2..5).forEach { attach("manual-$it.txt") }
        waitUntil("five attachments") { files.adapter!!.itemCount == 5 && isMenuEnabled(R.id.createTask) }
        // At five attachments the attach button is hidden and the limit message shows the number
        // 5.
        assertEquals(View.GONE, view<View>(R.id.attachImageButton).visibility)
        assertEquals(activity.getString(R.string.ATTACHMENT_LIMIT_MESSAGE, "5"), view<TextView>(R.id.maxAttachmentTextView).text.toString())

        // Deleting one row brings the count back to four and the attach button back into view.
        files.getChildAt(0).findViewById<View>(R.id.deleteAttachmentButton).performClick()
        waitUntil("four attachments") { files.adapter!!.itemCount == 4 }
        assertEquals(View.VISIBLE, view<View>(R.id.attachImageButton).visibility)

        tapMenu(R.id.createTask)
        waitUntil("the task on the server") { server.messages.any { it.title == "Read the manuals" } }
        // The created task carries the four remaining attachments.
        assertEquals(4, server.messages.first { it.title == "Read the manuals" }.attachments!!.size)
    }

    /** Picks a file from the device through the screen's attachment menu. */
    private fun attach(name: String) {
        // A real file in the cache dir, so the Uri handed back can be read.
        val file = File(activity.cacheDir, name).apply { writeText("contents of $name") }
        // The listener is read by reflection from the private field menuCallBack; renaming that
        // field makes this throw NoSuchFieldException.
        val menu = CreateTaskFragment::class.java.getDeclaredField("menuCallBack").apply { isAccessible = true }
            .get(screen<CreateTaskFragment>()) as PopupMenu.OnMenuItemClickListener
        menu.onMenuItemClick(RoboMenuItem(R.id.action_add_file))
        val started = shadowOf(activity).nextStartedActivityForResult
        // The add file item must start a GET_CONTENT picker, answered here with the file's Uri as
        // if the user had chosen it.
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }
}
