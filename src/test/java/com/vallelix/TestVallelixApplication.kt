package com.vallelix

import java.io.File

/**
 * The app as the tests start it (robolectric.properties): Android gives every app a folder for its
 * native libraries, where React Native's SoLoader looks; Robolectric leaves it unset, so it is set
 * here, before the app starts. It stays empty: React's native libraries cannot load here.
 */
class TestVallelixApplication : VallelixApplication() {
    override fun onCreate() {
        // The folder is created so that it exists when looked in, and stays under the app's data
        // folder.
        applicationInfo.nativeLibraryDir = File(dataDir, "lib").apply { mkdirs() }.path
        super.onCreate()
    }
}
