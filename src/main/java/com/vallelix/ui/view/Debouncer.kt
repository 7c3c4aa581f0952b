package com.vallelix.ui.view

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Calls [onActivated] with the last pushed value once no new value has come for
 * [DELAY_MILLIS]. Observe it from the owner's lifecycle so that a pending call is dropped when the
 * owner is destroyed.
 */
abstract class Debouncer<T> : DefaultLifecycleObserver {

    /**
     * On the main looper, so onActivated always runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    abstract fun onActivated(value: T)

    fun push(value: T) {
        // Drops the previous pending call, so only the last value fires. Pushes at 0 and 300 ms
        // give one call at 800 ms.
        cancel()
        pending = Runnable { onActivated(value) }.also { handler.postDelayed(it, DELAY_MILLIS) }
    }

    fun cancel() {
        pending?.let { handler.removeCallbacks(it) }
        pending = null
    }

    /**
     * A pending call is dropped with the owner.
     */
    override fun onDestroy(owner: LifecycleOwner) = cancel()

    companion object {
        const val DELAY_MILLIS = 500L
    }
}
