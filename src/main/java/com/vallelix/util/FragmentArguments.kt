package com.vallelix.util

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A fragment property kept in its arguments under the property's name, so it survives recreation
 * of the fragment. Setting it creates the arguments on first use.
 */
fun <T> argument(): ReadWriteProperty<Fragment, T> = FragmentArgument { name ->
    throw IllegalStateException("Argument \"$name\" is not set")
}

/**
 * Like [argument], but null while not set.
 */
fun <T> argumentOrNull(): ReadWriteProperty<Fragment, T?> = FragmentArgument { null }

/**
 * Like [argument], but [default] while not set.
 */
fun <T> argumentOrDefault(default: T): ReadWriteProperty<Fragment, T> = FragmentArgument { default }

/**
 * Reads and writes one fragment argument under the property's name. whenMissing decides the result
 * when no such key exists.
 */
private class FragmentArgument<T>(private val whenMissing: (String) -> T) : ReadWriteProperty<Fragment, T> {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val arguments = thisRef.arguments
        // containsKey rather than a null check, so a key stored with a null value reads as null
        // and does not count as missing.
        return if (arguments != null && arguments.containsKey(property.name)) {
            arguments.get(property.name) as T
        } else {
            whenMissing(property.name)
        }
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        // bundleOf picks the Bundle put method for the value's type. putAll merges, so the other
        // arguments stay.
        arguments.putAll(bundleOf(property.name to value))
    }
}
