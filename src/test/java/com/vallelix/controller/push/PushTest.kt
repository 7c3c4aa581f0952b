/*
 * Each test starts the replacement server before it runs and stops it afterwards. Pushes are built
 * from string extras and handed to UAirship's push manager. deliverPush returns the posted
 * notification's info, or null when nothing is posted, and openNotification starts an activity
 * that the test reads back from the shadow application. The tests check notification ids, channels
 * and counts, which screen an opened push starts with which extra, and that the channel id reaches
 * the server only after a session is stored.
 */
package com.vallelix.controller.push

import android.app.NotificationManager
import android.content.Context
import androidx.core.os.bundleOf
import com.urbanairship.UAirship
import com.urbanairship.push.PushMessage
import com.vallelix.feature.journeys.detail.JourneyDetailActivity
import com.vallelix.server.BackendServer
import com.vallelix.ui.activities.CommentsActivity
import com.vallelix.server.ServerState
import com.vallelix.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Pushes as the push SDK hands them to the app, once VallelixApplication has taken it off. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so UAirship.shared() is read on each use rather than once when the test instance
     * is built.
     */
    private val pushManager get() = UAirship.shared().pushManager
    private lateinit var server: ServerState

    @Before
    fun startServer() {
        server = BackendServer.start(app)
    }

    @After
    fun stopServer() {
        BackendServer.stop()
    }

    /**
     * Every extra is a string pair, which becomes a Bundle string entry of the PushMessage.
     */
    private fun push(vararg extras: Pair<String, String>) = PushMessage(bundleOf(*extras))

    @Test
    fun conversationAndOtherPushesGetTheirChannelAndId_emptyAlertIsCancelled() {
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        val conversation = pushManager.deliverPush(push("alert" to "Hi", "type" to "conversation", "conversationEID" to "conv-1"))!!
        // A conversation push uses the hash of its conversationEID as the notification id, so each
        // conversation has its own notification.
        assertEquals("conv-1".hashCode(), conversation.notificationId)
        assertEquals(CustomAutoPilot.PRIVATE_MESSAGES_CHANNEL, notifications.getNotification("conv-1".hashCode()).channelId)

        val journey = pushManager.deliverPush(push("alert" to "New journey", "type" to "journey", "journeyEID" to "j-1"))!!
        // Other pushes use the hash of their type, so every "journey" push lands on the same
        // notification id.
        assertEquals("journey".hashCode(), journey.notificationId)
        val general = notifications.getNotification("journey".hashCode())
        assertEquals(CustomAutoPilot.GENERAL_CHANNEL, general.channelId)
        assertEquals(1, general.number)
        // a second push of the same type replaces the first and counts it
        pushManager.deliverPush(push("alert" to "Another", "type" to "journey", "journeyEID" to "j-2"))
        // The second journey push replaces the first under the same id, and the notification's
        // number rises from 1 to 2.
        assertEquals(2, notifications.getNotification("journey".hashCode()).number)

        // An empty alert posts nothing, and deliverPush returns null.
        assertNull(pushManager.deliverPush(push("alert" to "", "type" to "journey")))
        // Only two notifications remain: the conversation one and the shared journey one.
        assertEquals(2, notifications.allNotifications.size)
    }

    @Test
    fun openingAPushStartsTheScreenItIsAbout() {
        val posted = pushManager.deliverPush(push("alert" to "Welcome", "type" to "journey", "journeyEID" to "journey-onboarding"))!!
        pushManager.openNotification(posted)

        val started = shadowOf(app).nextStartedActivity
        assertEquals(JourneyDetailActivity::class.java.name, started.component!!.className)
        // The push's journeyEID arrives as the "journeyEid" extra of the started activity.
        assertEquals("journey-onboarding", started.extras!!.getString("journeyEid"))

        val comment = pushManager.deliverPush(push("alert" to "Re:", "type" to "comment", "networkEID" to "net-1", "messageEID" to "msg-1"))!!
        pushManager.openNotification(comment)
        val comments = shadowOf(app).nextStartedActivity
        assertEquals(CommentsActivity::class.java.name, comments.component!!.className)
        assertEquals("msg-1", comments.getStringExtra(CommentsActivity.EXTRA_MESSAGE_EID))
    }

    @Test
    fun registrationSendsTheChannelIdOnceATokenIsStored() {
        val channel = UAirship.shared().channel
        // take-off created the channel before any session: nothing was sent, nor is now
        channel.register()
        // A fixed sleep is used because the check is that nothing arrives; a wait-until would have
        // no condition to meet.
        Thread.sleep(500)
        assertTrue(server.devices.isEmpty())

        BackendServer.storeSession(app)
        channel.register()
        // server.devices maps a user eid to the set of channel ids that were registered for it.
        waitFor { server.devices[server.activeUserEid] == setOf(channel.id) }
    }
}
