package com.vallelix.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment property that lives as long as the fragment's view: made by factory on the first read
 * while a view exists, and dropped when that view is destroyed, so the next view gets a new one.
 */
class ViewLifecycleAwareDelegate<T : Any>(private val factory: () -> T) : ReadOnlyProperty<Fragment, T> {

    /**
     * Null while no value was made for the current view.
     */
    private var value: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        value ?: factory().also {
            value = it
            thisRef.onViewDestroyed { value = null }
        }
}

internal fun Fragment.onViewDestroyed(action: () -> Unit) {
    // The observer is on that one view's lifecycle, so it fires once and never for a later view.
    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        // The view lifecycle reaches ON_DESTROY as the fragment's view is destroyed.
        override fun onDestroy(owner: LifecycleOwner) = action()
    })
}
