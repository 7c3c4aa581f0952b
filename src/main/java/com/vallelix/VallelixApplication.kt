package com.vallelix

import android.app.Application
import com.vallelix.dagger.AppComponent
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

class VallelixApplication : Application(), HasAndroidInjector {

    override fun onCreate() {
        super.onCreate()
        appComponent = AppComponent(this)
    }

    override fun androidInjector(): AndroidInjector<Any> = appComponent.androidInjector

    companion object {
        @JvmStatic
        lateinit var appComponent: AppComponent
            private set

        enum class ApplicationMode { RELEASE, DEBUG }
    }
}
