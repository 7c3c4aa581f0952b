package com.vallelix.controller.reactnative

import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.vallelix.VallelixApplication

/**
 * The app's native side for its React screens, and the handling of the app's one React instance
 * on log out and locale change.
 */
class VallelixReactPackage : ReactPackage {

    /**
     * This package adds no native modules or view managers of its own.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()

    companion object {
        /**
         * Ends the React context and what its JavaScript side holds (in either mode); the next React
         * screen starts a new one. Destroying also turns developer support off, which a debug build
         * turns on again.
         */
        @JvmStatic
        fun destroyReactInstance(
            reactInstanceManager: ReactInstanceManager,
            applicationMode: VallelixApplication.Companion.ApplicationMode
        ) {
            reactInstanceManager.destroy()
            // Re-enabling has to come after destroy(), because destroy() turns developer support
            // off.
            if (applicationMode == VallelixApplication.Companion.ApplicationMode.DEBUG) {
                reactInstanceManager.devSupportManager.setDevSupportEnabled(true)
            }
        }

        /** Starts the React context again, e.g. for a new locale; nothing to do while none was started. */
        @JvmStatic
        fun recreateReactContext(reactInstanceManager: ReactInstanceManager?) {
            // A null manager, or one whose context was never started, skips the call. Recreating
            // applies only to a context that has already begun.
            if (reactInstanceManager?.hasStartedCreatingInitialContext() == true) {
                reactInstanceManager.recreateReactContextInBackground()
            }
        }
    }
}
