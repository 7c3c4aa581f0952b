package com.vallelix.feature.people

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper (and its clock) until the condition holds; the server answers meanwhile. */
internal fun idleUntil(what: String, shown: () -> Any? = { null }, condition: () -> Boolean) {
    // Ten seconds of wall-clock time in all.
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "Timed out waiting for $what; shown: ${shown()}" }
        // Advancing the paused looper by 50 ms runs delayed work; the short sleep lets server
        // threads answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }
    // After the condition holds, 300 ms more lets work posted in response run before the caller
    // asserts.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
}

/** The texts of the shown views with this id under root, in layout order. */
internal fun texts(root: View, id: Int): List<String> = when {
    // A hidden view hides its whole subtree, so its children are never visited.
    root.visibility != View.VISIBLE -> emptyList()
    // With View.NO_ID this matches text views that have no id.
    root.id == id && root is TextView -> listOf(root.text.toString())
    root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it), id) }
    else -> emptyList()
}

/** The shown view with this id whose text is text. */
internal fun viewWithText(root: View, id: Int, text: String): View? = when {
    root.visibility != View.VISIBLE -> null
    root.id == id && root is TextView && root.text.toString() == text -> root
    root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), id, text) }
    else -> null
}

/** Taps the row that shows this text: the nearest enclosing view that takes clicks. */
internal fun tapRow(root: View, id: Int, text: String) {
    val view = checkNotNull(viewWithText(root, id, text)) { "No row \"$text\" in ${texts(root, id)}" }
    // Walks up the parents to the first clickable view; first throws if no ancestor takes clicks.
    generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
}
