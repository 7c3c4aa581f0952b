/*
 * Robolectric tests of the comments screen of a message, driving CommentsActivity and its
 * CommentsListFragment against the replacement server: paging and refresh, reactions, opening
 * related screens, the options of own and other users' comments, and attachments and links. open
 * builds the activity for a message, attaches an observer to the fragment's CommentsListViewModel
 * that keeps each emitted CommentsListState in state, and waits until the first page is shown and
 * loading is over, so every test calls open before it touches any row. row finds the bound view
 * holder for a comment id among the adapter's items and wraps it in the generated row binding,
 * while options and choose open the MessageOptionsFragment sheet and tap its entries by their
 * visible text. Activities that the screen starts are read from Robolectric's record of starts,
 * and the ones whose content is checked are built on their own from that intent.
 */
package com.vallelix.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.VallelixApplication
import com.vallelix.controller.adapter.DelegatableAdapter
import com.vallelix.feature.compose.message.ComposeMessageActivity
import com.vallelix.feature.file.detail.FullscreenImageActivity
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.feature.reactions.ReactionsActivity
import com.vallelix.feature.user.profile.UserActivity
import com.vallelix.server.BackendServer
import com.vallelix.server.ServerState
import com.vallelix.signIn
import com.vallelix.ui.activities.CommentsActivity
import com.vallelix.ui.activities.EditHistoryActivity
import com.vallelix.ui.activities.VideoActivity
import com.vallelix.ui.fragments.CommentsListFragment
import com.vallelix.ui.models.CommentUiModel
import com.vallelix.viewmodel.comments.CommentsListState
import com.vallelix.viewmodel.comments.CommentsListViewModel
import com.vallelix.waitUntil
import nl.vallelix.pennconnect.R
import nl.vallelix.vallelix.databinding.RowItemCommentBinding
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
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The comments of a message (CommentsActivity hosting CommentsListFragment) against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class CommentsListTest {
    /**
     * Used for string resources and to switch Robolectric's activity resolution on and off.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: ServerState
    private lateinit var activity: CommentsActivity
    /**
     * Stays null until open registers the observer, then holds the latest emitted state.
     */
    private var state: CommentsListState? = null

    @Before
    fun startServer() {
        server = signIn()
    }

    @After
    fun stopServer() = BackendServer.stop()

    @Test
    fun listsCommentsLoadsMoreUntilThereIsNoMoreAndRefreshes() {
        (1..7).forEach { server.addComment("news-welcome", "user-bram", "Comment $it") }
        open()
        // The first load holds exactly one page.
        assertEquals(CommentsListViewModel.PAGE_SIZE, items().size)
        assertEquals("Looks great!", row("comment-1").messageBodyText.text.toString())
        assertTrue(visible(R.id.commentsLoadMoreTextView) && visible(R.id.commentsDividerTop))

        click(R.id.commentsLoadMoreTextView)
        waitUntil("the last page") { items().size == 12 }
        waitUntil("no more to load") { !visible(R.id.commentsLoadMoreTextView) }
        // Once nothing is left to load, the divider of the load-more link is hidden along with the
        // link.
        assertFalse(visible(R.id.loadMoreCommentsDividerView))
        // scrollToBottom is called on the fragment directly after the last page has loaded.
        fragment().scrollToBottom()

        server.addComment("news-welcome", "user-chen", "One more")
        // A refresh resets the list to its first page and drops the later pages; the added comment
        // keeps the total above one page, so the load-more link returns.
        fragment().onRefresh()
        waitUntil("the first page again") { items().size == CommentsListViewModel.PAGE_SIZE && visible(R.id.commentsLoadMoreTextView) }

        // Reopening on a message that has no comments leaves the list empty, with both dividers
        // and the load-more link hidden.
        open("poll-party")
        assertTrue(items().isEmpty())
        assertFalse(visible(R.id.commentsDividerTop) || visible(R.id.commentsDividerBottom) || visible(R.id.commentsLoadMoreTextView))
    }

    @Test
    fun tapTogglesLongPressPicksAndAFailedReactionIsReversed() {
        open()
        row("comment-2").btnReactionComment.performClick()
        // A tap on a comment without the user's reaction adds a like; the wait covers both the
        // server count and the row's count label.
        waitUntil("liked") { server.reactionCounts("comment-2") == mapOf("like" to 1) && row("comment-2").txtReactionsCount.text == "1" }
        assertTrue(row("comment-2").btnReactionComment.isSelected)

        // A long press opens a popup of reaction types, and choosing one replaces the current like
        // instead of adding a second reaction.
        row("comment-2").btnReactionComment.performLongClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()!!
        val love = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.title == "Love" }
        // The popup is not rendered, so its click listener is invoked directly through its shadow.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(love)
        waitUntil("loved") { server.reactionCounts("comment-2") == mapOf("love" to 1) && row("comment-2").txtLikeLabel.text == "Love" }

        // A tap while a reaction is set takes it back, on the server and in the row.
        row("comment-2").btnReactionComment.performClick()
        waitUntil("taken back") { server.reactionCounts("comment-2").isEmpty() && !row("comment-2").btnReactionComment.isSelected }

        // another user deletes comment-1 on the server: Anna's tap fails and is reversed
        server.removeMessage("comment-1")
        row("comment-1").btnReactionComment.performClick()
        waitUntil("the error") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.ERROR_SERVER) }
        // After the failure the row returns to its state before the tap: a count of 2 and the
        // reaction button selected.
        assertEquals("2", row("comment-1").txtReactionsCount.text.toString())
        assertTrue(row("comment-1").btnReactionComment.isSelected)
    }

    @Test
    fun likersAndAuthorOpenTheirScreensButAnAnonymisedAuthorDoesNot() {
        open()
        // Tapping the reaction count opens ReactionsActivity, and the screen built from that
        // intent lists one line per reaction type with its count.
        row("comment-1").txtReactionsCount.performClick()
        val reactions = started()
        assertEquals(ReactionsActivity::class.java.name, reactions.component!!.className)
        assertEquals(listOf("Like: 2"), texts(Robolectric.buildActivity(ReactionsActivity::class.java, reactions).setup().get()))

        // Tapping the header opens the author's profile, identified by the user id extra.
        row("comment-1").messageHeaderTextView.performClick()
        val user = started()
        assertEquals(UserActivity::class.java.name, user.component!!.className)
        assertEquals("user-chen", user.getStringExtra(UserActivity.EXTRA_USER_EID))
        val profile = Robolectric.buildActivity(UserActivity::class.java, user).setup().get()
        waitUntil("the author") { texts(profile) == listOf("Chen Li\nchen@vallelix.invalid") }

        // For an anonymised author the tap starts nothing and only shows the deleted-user banner
        // text as a toast.
        row("comment-5").messageHeaderTextView.performClick()
        idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(app.getString(R.string.CONVERSATION_DELETED_USER_BANNER), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun ownCommentIsEditedWithItsHistoryAndDeleted() {
        open()
        // The user's own comment offers edit and delete; Edit history is not offered yet because
        // the comment has not been edited.
        assertEquals(listOf("Edit", "Delete", "Translate"), options("comment-2"))
        choose("Edit")
        val edit = started()
        assertEquals(ComposeMessageActivity::class.java.name, edit.component!!.className)
        val compose = Robolectric.buildActivity(ComposeMessageActivity::class.java, edit).setup().get()
        assertEquals("Thanks for sharing.", compose.findViewById<EditText>(R.id.composeMessageEditText).text.toString())
        compose.findViewById<EditText>(R.id.composeMessageEditText).setText("Thanks a lot for sharing.")
        // The compose window holds a single Button, which saves the edit.
        views(compose.window.decorView).filterIsInstance<Button>().single().performClick()
        waitUntil("saved") { compose.isFinishing }
        // The server text is checked before the list, which updates asynchronously.
        assertEquals("Thanks a lot for sharing.", server.message("comment-2").text)
        waitUntil("the list shows the edit") { row("comment-2").messageBodyText.text.toString() == "Thanks a lot for sharing." }
        assertTrue(row("comment-2").txtEditedLabel.visibility == View.VISIBLE)

        // After the edit the sheet also offers Edit history.
        assertEquals(listOf("Edit", "Delete", "Edit history", "Translate"), options("comment-2"))
        choose("Edit history")
        val history = Robolectric.buildActivity(EditHistoryActivity::class.java, started()).setup().get()
        waitUntil("the versions") { texts(history).size == 2 }
        // The history lists the newest version first and the original second.
        assertTrue(texts(history)[0].endsWith("Thanks a lot for sharing.") && texts(history)[1].endsWith("Thanks for sharing."))

        // Called only to open the sheet; the listed options are not checked again.
        options("comment-2")
        choose("Delete")
        waitUntil("deleted") { items().none { it.eid == "comment-2" } }
        // The server keeps the comment flagged as deleted while the list drops it.
        assertEquals(true, server.message("comment-2").deleted)
        assertEquals("Comment deleted", snackbar())
    }

    @Test
    fun otherUsersCommentsAreTranslatedReportedAndBlocked() {
        open()
        // Comments of other users offer translation, reporting and blocking instead of edit and
        // delete.
        assertEquals(
            listOf("Translate", "Report comment", "Report user", "Block comment", "Block user"),
            options("comment-5")
        )
        choose("Translate")
        // The translation appears in the row's own translation layout, and Show original hides
        // that layout again.
        waitUntil("translated") { row("comment-5").translationLayout.root.visibility == View.VISIBLE }
        assertEquals("This is a good idea.", row("comment-5").translationLayout.translationBodyHtmlTextView.text.toString())
        options("comment-5")
        choose("Show original")
        waitUntil("the original") { row("comment-5").translationLayout.root.visibility == View.GONE }

        options("comment-3")
        choose("Report comment")
        // Reports are recorded on the server by message id for a comment and by user id for a
        // user.
        waitUntil("reported") { server.reports.any { it.messageEid == "comment-3" } && snackbar() == "The comment was reported" }
        options("comment-3")
        choose("Report user")
        waitUntil("user reported") { server.reports.any { it.userEid == "user-emre" } && snackbar() == "The user was reported" }
        options("comment-3")
        choose("Block comment")
        waitUntil("blocked") { items().none { it.eid == "comment-3" } && snackbar() == "The comment was blocked" }
        options("comment-1")
        choose("Block user")
        // Blocking a user removes that user's comment from the list; the server listing for the
        // active user then lacks both blocked comments.
        waitUntil("user blocked") { items().none { it.eid == "comment-1" } && snackbar() == "The user was blocked" }
        assertEquals(listOf("comment-2", "comment-4", "comment-5"), server.comments(server.networkEid, server.activeUserEid, "news-welcome").map { it.eid })
    }

    @Test
    fun attachmentsAndLinksOpenTheirScreensAndFilesDownload() {
        open()
        val row = row("comment-4")
        val body = row.messageBodyText.text as Spanned
        // The body holds exactly one link, and its ClickableSpan is invoked directly to open that
        // address.
        body.getSpans(0, body.length, ClickableSpan::class.java).single().onClick(row.messageBodyText)
        idle()
        assertEquals("https://handbook.invalid/menu", started().dataString)

        val embed = row.messageEmbedLayout
        // The click listener of the embed preview sits on the parent of its title text.
        views(embed).filterIsInstance<TextView>().first { it.text == "The handbook" }.let { (it.parent as View).performClick() }
        assertEquals(Intent.ACTION_VIEW to "https://handbook.invalid/", started().let { it.action to it.dataString })
        // with no app for the address, a toast says so
        shadowOf(app).checkActivities(true)
        views(embed).filterIsInstance<TextView>().first { it.text == "The handbook" }.let { (it.parent as View).performClick() }
        assertEquals(app.getString(R.string.NO_APP_TO_OPEN), ShadowToast.getTextOfLatestToast())
        shadowOf(app).checkActivities(false)

        views(embed).filterIsInstance<ImageView>().first { it.contentDescription == "opening-2.jpg" }.performClick()
        val slider = started()
        assertEquals(FullscreenImageActivity::class.java.name, slider.component!!.className)
        // The slider opens at the index of the tapped image, 1 for the second image of the embed.
        assertEquals(1, slider.getIntExtra(FullscreenImageActivity.EXTRA_POSITION, -1))

        views(embed).filterIsInstance<TextView>().first { it.text == "opening.mp4" }.performClick()
        val video = started()
        assertEquals(VideoActivity::class.java.name, video.component!!.className)
        // The video screen gets the file's download address, which ends with the file id.
        assertTrue(video.getStringExtra(VideoActivity.EXTRA_URL)!!.endsWith("/files/video-opening"))

        views(embed).filterIsInstance<TextView>().first { it.text == "floor-plan.pdf" }.performClick()
        // Tapping a document downloads it into the app's external Downloads directory and confirms
        // it with a snackbar.
        waitUntil("downloaded") { snackbar() == "floor-plan.pdf was saved in Downloads" }
        assertTrue(File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "floor-plan.pdf").exists())

        views(row("comment-5").messageEmbedLayout).filterIsInstance<ImageView>().single().performClick()
        val image = started()
        // A comment with a single image passes a names list holding only that image.
        assertEquals(listOf("map.png"), image.getStringArrayListExtra(FullscreenImageActivity.EXTRA_NAMES))
    }

    private fun open(messageEid: String = "news-welcome") {
        activity = Robolectric.buildActivity(CommentsActivity::class.java, CommentsActivity.getIntent(app, server.networkEid, messageEid))
            .setup().get()
        // With the fragment as owner, the provider returns the instance stored in the fragment's
        // ViewModelStore under the default key, so the observer receives the states that the
        // fragment renders.
        ViewModelProvider(fragment(), VallelixApplication.appComponent.viewModelFactory)[CommentsListViewModel::class.java]
            .observeUiState(activity) { state = it }
        waitUntil("the first page") { state?.showComments == true && state?.isLoading == false }
    }

    private fun fragment() = activity.supportFragmentManager.findFragmentById(R.id.commentsListContainer) as CommentsListFragment

    private fun recycler() = activity.findViewById<RecyclerView>(R.id.commentsRecycler)

    /**
     * The cast is unchecked; the adapter is assumed to hold only comment models.
     */
    @Suppress("UNCHECKED_CAST")
    private fun items() = (recycler().adapter as DelegatableAdapter).items as List<CommentUiModel>

    private fun row(eid: String): RowItemCommentBinding {
        idle()
        // Flushing first lets pending binds run; a row that is not laid out has no holder, and the
        // !! fails the test.
        return RowItemCommentBinding.bind(recycler().findViewHolderForAdapterPosition(items().indexOfFirst { it.eid == eid })!!.itemView)
    }

    private fun options(eid: String): List<String> {
        row(eid).headerOptionsCompatImageButton.performClick()
        idle()
        return texts(sheet().requireView())
    }

    private fun sheet() = activity.supportFragmentManager.findFragmentByTag(MessageOptionsFragment.TAG) as MessageOptionsFragment

    private fun choose(option: String) {
        // The first visible or hidden TextView with exactly this text is tapped, so option labels
        // must be unique in the sheet.
        views(sheet().requireView()).filterIsInstance<TextView>().first { it.text == option }.performClick()
        idle()
    }

    private fun started(): Intent {
        // peek leaves the start recorded and next consumes it, so each call takes exactly one
        // start.
        waitUntil("an activity started") { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * The snackbar's text is found by the Material id anywhere under the decor view, and null
     * means that no snackbar is shown.
     */
    private fun snackbar(): String? = views(activity.window.decorView)
        .firstOrNull { it.id == com.google.android.material.R.id.snackbar_text }?.let { (it as TextView).text.toString() }

    private fun visible(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
    }

    private fun texts(activity: Activity) = texts(activity.findViewById(android.R.id.content))

    /**
     * Only visible TextViews count, in the depth-first order of views.
     */
    private fun texts(view: View) = views(view).filterIsInstance<TextView>().filter { it.visibility == View.VISIBLE }.map { it.text.toString() }

    /**
     * A depth-first, preorder list of the view and all of its descendants.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
