/*
 * Starts the app process. It builds the app-wide dependency graph, loads native libraries,
 * launches the push SDK with this app's config and hands the process-wide lifecycle to the push
 * registrar. The same graph then serves as the Android injector.
 */
package com.vallelix

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import com.facebook.soloader.SoLoader
import com.urbanairship.UAirship
import com.vallelix.controller.push.CustomAutoPilot
import com.vallelix.dagger.AppComponent
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

open class VallelixApplication : Application(), HasAndroidInjector {

    override fun onCreate() {
        super.onCreate()
        // The push receivers read the root, so it comes first.
        appComponent = AppComponent(this)
        SoLoader.init(this, false)
        UAirship.takeOff(this, CustomAutoPilot.createAirshipConfigOptions(this), CustomAutoPilot())
        // The process lifecycle, not an activity's, so the registrar sees the whole app entering
        // foreground and background.
        appComponent.pushRegistrar.initialize(ProcessLifecycleOwner.get().lifecycle)
    }

    override fun androidInjector(): AndroidInjector<Any> = appComponent.androidInjector

    companion object {
        @JvmStatic
        lateinit var appComponent: AppComponent
            /**
             * Only onCreate assigns it; reading it earlier throws
             * UninitializedPropertyAccessException.
             */
            private set

        enum class ApplicationMode { RELEASE, DEBUG }
    }
}
