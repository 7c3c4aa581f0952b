package com.vallelix

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vallelix.server.BackendServer
import kotlinx.coroutines.runBlocking
import nl.vallelix.pennconnect.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (not part of the test run): starts the replacement server
 * (stubs/server) and stores the session of its signed-in user, then starts the app as Android
 * does, the Application first and then the launcher activity that the manifest names, prints the
 * text on its screen and saves a screenshot under target/screenshots/; then it opens the groups,
 * organization and inbox screens from the launcher's menu in the same way.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        BackendServer.start(app)
        BackendServer.storeSession(app)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        show("launcher", activity)

        // what a sign-in stores besides the session: the network and its group types
        val root = VallelixApplication.appComponent
        val network = BackendServer.state.networkEid
        runBlocking {
            root.dbHandler.addNetwork(root.vallelixServiceCo.getNetwork(network))
            root.getGroupTypesUseCase.getGroupTypes(network)
        }
        // Android gives every app a native library folder, where React's SoLoader looks; Robolectric does not
        app.applicationInfo.nativeLibraryDir = File(app.dataDir, "lib").apply { mkdirs() }.path
        for ((name, screen) in listOf("groups" to R.id.groupsScreen, "organization" to R.id.organizationScreen, "inbox" to R.id.inboxScreen)) {
            shadowOf(activity).clickMenuItem(screen)
            repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } // the server answers on another thread
            show(name, activity)
        }
    }

    private fun show(name: String, activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println("== $name (${activity.javaClass.simpleName}) ==")
        texts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: ${file.path}")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
