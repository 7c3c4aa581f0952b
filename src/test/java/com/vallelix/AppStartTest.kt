/*
 * Runs under Robolectric to check two things: the app process uses the custom application class,
 * and MainActivity, once setup() has created, started and resumed it, shows the expected action
 * bar title.
 */
package com.vallelix

import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import com.vallelix.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherStartsWithTheApplication() {
        assertTrue(RuntimeEnvironment.getApplication() is VallelixApplication)
        val activity: AppCompatActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The !! fails the test with NullPointerException if the activity has no support action
        // bar.
        assertEquals("Vallelix", activity.supportActionBar!!.title)
    }
}
