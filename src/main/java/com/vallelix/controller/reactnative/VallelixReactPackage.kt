package com.vallelix.controller.reactnative

import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.vallelix.VallelixApplication

/**
 * The app's native side for its React screens. The React instance is null where React Native's
 * native libraries cannot load; there is then nothing to destroy or recreate.
 */
class VallelixReactPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()

    companion object {
        /**
         * Ends the React context and what its JavaScript side holds (in either mode); the next React
         * screen starts a new one.
         */
        @JvmStatic
        fun destroyReactInstance(
            reactInstanceManager: ReactInstanceManager?,
            applicationMode: VallelixApplication.Companion.ApplicationMode
        ) {
            reactInstanceManager?.destroy()
        }

        /** Starts the React context again, e.g. for a new locale. */
        @JvmStatic
        fun recreateReactContext(reactInstanceManager: ReactInstanceManager?) {
            reactInstanceManager?.recreateReactContextInBackground()
        }
    }
}
