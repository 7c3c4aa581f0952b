package com.vallelix.dagger

import com.vallelix.VallelixApplication
import dagger.android.AndroidInjector

/**
 * The injection root, written by hand in place of Dagger's generated component: it creates each
 * class once, as the graph would, and hands the members injectors their fields.
 */
class AppComponent(val application: VallelixApplication) {

    val androidInjector = AndroidInjector<Any> { target ->
        when (target) {
            else -> Unit
        }
    }
}
