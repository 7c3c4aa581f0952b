package com.vallelix

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.feature.journeys.detail.JourneyDetailActivity
import androidx.appcompat.widget.Toolbar
import com.vallelix.server.BackendServer
import com.vallelix.ui.activities.CommentsActivity
import com.urbanairship.UAirship
import com.urbanairship.push.PushMessage
import androidx.core.os.bundleOf
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import nl.vallelix.pennconnect.R

/**
 * The README's start command (not part of the test run): starts the replacement server
 * (stubs/server) and stores the session of its signed-in user, then starts the app as Android
 * does, the Application first and then the launcher activity that the manifest names, prints the
 * text on its screen and saves a screenshot under target/screenshots/; then it opens each
 * destination that the launcher's menu lists in turn, printing and saving each the same way; then
 * a journey's steps, the comments that a push opens, the more menu and log out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        signIn()
        // The launcher activity is taken from the manifest, not named here; the !! fails if the
        // manifest names none.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        // Android starts the manifest's content providers with the process (androidx.startup's
        // starts ProcessLifecycleOwner); Robolectric only on first use (robolectric#8461).
        app.contentResolver.acquireContentProviderClient("${app.packageName}.androidx-startup")!!.close()
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        show("launcher", activity)
        // what a sign-in stores besides the session: the network's group types
        runBlocking { VallelixApplication.appComponent.getGroupTypesUseCase.getGroupTypes(BackendServer.state.networkEid) }
        // Then each destination that the launcher's menu opens, and back.
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            // Hidden items are skipped, since a user cannot select them.
            if (!item.isVisible) continue
            activity.onOptionsItemSelected(item)
            // The item's resource entry name is also the screenshot's file name.
            show(activity.resources.getResourceEntryName(item.itemId), activity)
            @Suppress("DEPRECATION")
            activity.onBackPressed()
            // Shows which screen back returned to, by its toolbar title.
            println("  back: ${activity.findViewById<Toolbar>(R.id.toolbar).title}")
        }
        // A journey's steps: the journeys list from the launcher's menu, then its first journey.
        shadowOf(activity).clickMenuItem(R.id.journeysScreen)
        settle { activity.findViewById<RecyclerView>(R.id.listJourneys)?.findViewHolderForAdapterPosition(0) != null }
        // The click only records the start intent; the next line builds the journey screen from
        // it.
        activity.findViewById<RecyclerView>(R.id.listJourneys).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The journey screen is a separate activity, built from the intent the click left behind.
        val journey = Robolectric.buildActivity(JourneyDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        settle { journey.findViewById<RecyclerView>(R.id.listJourneySteps)?.findViewHolderForAdapterPosition(0) != null }
        show("journey", journey)
        // Back is sent to the launcher; the journey activity stays as it is.
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        // A push about a comment, opened: the comments of its message.
        val pushManager = UAirship.shared().pushManager
        val push = PushMessage(bundleOf("alert" to "New comment", "type" to "comment", "networkEID" to BackendServer.state.networkEid, "messageEID" to "news-welcome"))
        // deliverPush returns the posted notification, or null if nothing was posted, which fails
        // the !!. openNotification acts as a tap on it.
        pushManager.openNotification(pushManager.deliverPush(push)!!)
        // Opening a notification starts its screen from the application, so the intent is read
        // from the app's shadow, not the activity's.
        val comments = Robolectric.buildActivity(CommentsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        settle { comments.findViewById<RecyclerView>(R.id.commentsRecycler)?.findViewHolderForAdapterPosition(0) != null }
        show("comments", comments)
        // From the launcher's home, the more menu: journeys, and log out, which shows the launcher
        // again without a session.
        settle { activity.findViewById<View>(R.id.journeysTextView) != null }
        activity.findViewById<View>(R.id.journeysTextView).performClick()
        show("more-menu-journeys", activity)
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        settle { activity.findViewById<View>(R.id.logOutTextView) != null }
        activity.findViewById<View>(R.id.logOutTextView).performClick()
        // Log out starts the launcher activity anew; it is built from that intent to be shown.
        show("logged-out", Robolectric.buildActivity(type, shadowOf(app).nextStartedActivity).setup().get())
    }

    /** Runs the main looper, frames included, until the condition holds or 10 s have passed. */
    private fun settle(condition: () -> Boolean) {
        // Returns without failing when time runs out; show then records whatever is on screen.
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            // idleFor moves the looper's clock a frame, so delayed posts and frames run; the sleep
            // gives work on other threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(16)
        }
    }

    private fun show(name: String, activity: Activity) {
        // let the screen's server calls and their results come in
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        val root = activity.window.decorView
        println("== $name (${activity.javaClass.simpleName}) ==")
        texts(root).forEach { println("  $it") }
        // createBitmap rejects a zero width or height, which a root without a layout has.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory; missing folders are created.
        val file = File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: ${file.path}")
    }

    private fun texts(view: View): List<String> = when {
        // Checks only each view's own visibility, so a subtree is skipped from its first invisible
        // or gone view down.
        view.visibility != View.VISIBLE -> emptyList()
        // Blank texts are dropped; buttons count too, as TextViews.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
