// What the tests share: the sign-in against the replacement server and the waits for what the
// server, the store and the main looper do on their own time.
package com.vallelix

import android.os.Looper
import com.vallelix.server.BackendServer
import com.vallelix.server.ServerState
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the replacement server and stores the session of its signed-in user, as a sign-in would. */
fun signIn(): ServerState {
    val app = RuntimeEnvironment.getApplication()
    // Returns the started server's state; the session is stored after the server is up.
    return BackendServer.start(app).also { BackendServer.storeSession(app) }
}

/** Idles the main looper until condition holds (the server and the store answer on other threads), 10 s at most. */
fun waitUntil(what: String = "condition", condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        // Idles before each check, so work already posted to the main looper is seen at the first
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // The deadline is checked after the condition, so a last check still runs once 10 s have
        // passed.
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
        Thread.sleep(10)
    }
}

/** Idles the main looper until condition holds, checking 100 times 50 ms apart. */
fun waitFor(condition: () -> Boolean) {
    // About 5 s of sleeping plus idling time. It throws rather than returning silently when the
    // condition never holds.
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(50)
    }
    throw AssertionError("condition not met")
}

/** Runs the main looper and its clock a frame (16 ms) at a time until condition holds, 10 s at most. */
fun idleFramesUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    // Checked before any frame, so a condition already true moves no clock.
    while (!condition()) {
        if (System.currentTimeMillis() > end) fail("timed out")
        // Moves the looper's clock as well as running it, so delayed posts and animations can
        // complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        Thread.sleep(16)
    }
}
