package com.vallelix.viewmodel

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The view binding of a fragment: inflated on the first read (in onCreateView, which returns its
 * root) and dropped when the view is destroyed.
 */
class ViewBindingDelegate<T : ViewBinding>(private val inflate: (LayoutInflater) -> T) : ReadOnlyProperty<Fragment, T> {

    /**
     * Null between views: set on the first read, cleared when that view is destroyed.
     */
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        binding ?: inflate(thisRef.layoutInflater).also {
            binding = it
            // Without this, the destroyed view would stay referenced while the fragment lives on.
            // Reads are valid only while a view exists.
            thisRef.onViewDestroyed { binding = null }
        }
}
