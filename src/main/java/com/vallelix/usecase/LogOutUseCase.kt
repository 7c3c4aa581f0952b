/*
 * Signs the user out by asking the auth repository to invalidate the refresh token and then wiping
 * local state whatever that outcome is. The cleanup runs in order through shared preferences, the
 * database, cached recipients and analytics, push settings, notification subscriptions, the
 * socket, the React Native instance, and WebView storage with cookies.
 */
package com.vallelix.usecase

import android.webkit.WebStorage
import com.facebook.react.ReactInstanceManager
import com.vallelix.VallelixApplication
import com.vallelix.controller.reactnative.VallelixReactPackage
import com.vallelix.controller.recipient.RecipientsHelper
import com.vallelix.service.NotificationBus
import com.vallelix.service.emitter.EmitterSocket
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.auth.AuthRepository
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.util.Logger
import com.vallelix.util.NetworkUtils
import com.vallelix.util.SharedStorageUtils
import com.urbanairship.UAirship

class LogOutUseCase(
    private val authRepository: AuthRepository,
    private val emitterSocket: EmitterSocket,
    private val sharedStorageUtils: SharedStorageUtils,
    private val dbHandler: IDBHandler,
    private val reactManager: ReactInstanceManager,
    private val notificationBus: NotificationBus,
    private val analyticsWrapper: AnalyticsWrapper,
    private val recipientsHelper: RecipientsHelper,
    private val applicationMode: VallelixApplication.Companion.ApplicationMode
) {

    fun logOut() {
        // Both callbacks only log, so the local cleanup below goes ahead even when invalidation
        // fails.
        authRepository.invalidateToken(
            {
                Logger.debug(TAG, "Refresh token Successfully invalidated.")
            },
            {
                Logger.debug(TAG, "Refresh token Failed to be invalidated.")
            }
        )
        sharedStorageUtils.clearNetworkEid()
        sharedStorageUtils.clearAllExceptNecessary()
        dbHandler.clearEntireDatabase()
        recipientsHelper.clearAll()
        analyticsWrapper.clearAll()

        // UAirship.shared() is reached only once takeoff has started; otherwise the push settings
        // are left as they are.
        if (UAirship.isFlying() || UAirship.isTakingOff()) {
            UAirship.shared().pushManager.isUserNotificationsEnabled = false
            UAirship.shared().pushManager.isPushEnabled = false
        }
        notificationBus.unsubscribeAll()
        emitterSocket.disconnect()

        VallelixReactPackage.destroyReactInstance(reactManager, applicationMode)

        // Deletes all data held by the WebView storage APIs, such as local storage; cookies are
        // then cleared through NetworkUtils.
        WebStorage.getInstance().deleteAllData()
        NetworkUtils.clearCookies()
    }

    companion object {
        private val TAG = LogOutUseCase::class.java.simpleName
    }
}
