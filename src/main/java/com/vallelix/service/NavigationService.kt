package com.vallelix.service

import android.content.Context
import android.content.Intent
import androidx.navigation.NavDeepLinkBuilder
import com.facebook.react.ReactInstanceManager
import com.urbanairship.push.PushMessage
import com.vallelix.VallelixApplication
import com.vallelix.controller.recipient.RecipientsHelper
import com.vallelix.feature.activitycontrol.LockoutRepository
import com.vallelix.feature.journeys.detail.JourneyDetailActivity
import com.vallelix.module.data.other.Constants
import com.vallelix.service.emitter.EmitterSocket
import com.vallelix.storage.IDBHandler
import com.vallelix.ui.activities.CommentsActivity
import com.vallelix.ui.activities.MainActivity
import com.vallelix.usecase.LogOutUseCase
import com.vallelix.usecase.SubmitStatusUseCase
import com.vallelix.util.Logger
import com.vallelix.util.SharedStorageUtils
import nl.vallelix.pennconnect.R

/**
 * Opens the screens that the app is asked for from outside a screen: the one a push notification
 * is about, and the launcher after log-out. Each starts a new task, since the context may be the
 * application's.
 */
class NavigationService(
    emitterSocket: EmitterSocket,
    reactInstanceManager: ReactInstanceManager?,
    sharedStorageUtils: SharedStorageUtils,
    submitStatusUseCase: SubmitStatusUseCase,
    private val logOutUseCase: LogOutUseCase,
    recipientsHelper: RecipientsHelper,
    context: Context,
    lockoutRepository: LockoutRepository,
    dbHandler: IDBHandler,
    customMenuService: CustomMenuService,
    private val logger: Logger,
    applicationMode: VallelixApplication.Companion.ApplicationMode
) {
    init {
        logger.setTag(TAG)
    }

    /**
     * A conversation opens the launcher's inbox, a journey its detail, a comment the comments of its
     * message, anything else the launcher.
     */
    fun openPushNotification(context: Context, pushMessage: PushMessage) {
        val push = pushMessage.pushBundle
        val type = push.getString(PUSH_TYPE)
        logger.info("Opening push notification of type $type")
        when (type) {
            // Starts MainActivity at the inbox of the main navigation graph, using a task stack
            // built by NavDeepLinkBuilder.
            Constants.OBJECT_TYPE_CONVERSATION -> NavDeepLinkBuilder(context)
                .setComponentName(MainActivity::class.java)
                .setGraph(R.navigation.main)
                .setDestination(R.id.inboxScreen)
                .createTaskStackBuilder()
                .startActivities()
            // A journey push has to carry journeyEID, and a comment push networkEID and
            // messageEID; `!!` throws NullPointerException when one is absent.
            Constants.OBJECT_TYPE_JOURNEY -> context.startActivity(
                JourneyDetailActivity.getIntent(context, push.getString(PUSH_JOURNEY_EID)!!)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            // A comment push opens the comments of the message it names, in that message's
            // network.
            Constants.MESSAGE_TYPE_COMMENT -> context.startActivity(
                CommentsActivity.getIntent(context, push.getString(PUSH_NETWORK_EID)!!, push.getString(PUSH_MESSAGE_EID)!!)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            else -> openLauncher(context)
        }
    }

    /** Logs the user out and shows the launcher, which now has no session. */
    fun logOut(context: Context) {
        // The log-out runs first, so the launcher starts with no session.
        logOutUseCase.logOut()
        openLauncher(context)
    }

    /**
     * CLEAR_TASK together with NEW_TASK removes every activity of the task, so Back cannot return
     * to an earlier screen.
     */
    private fun openLauncher(context: Context) {
        context.startActivity(
            Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    companion object {
        private val TAG = NavigationService::class.java.simpleName
        /**
         * Keys read from the push bundle.
         */
        private const val PUSH_TYPE = "type"
        private const val PUSH_JOURNEY_EID = "journeyEID"
        private const val PUSH_NETWORK_EID = "networkEID"
        private const val PUSH_MESSAGE_EID = "messageEID"
    }
}
