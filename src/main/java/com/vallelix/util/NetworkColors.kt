package com.vallelix.util

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.vallelix.VallelixApplication
import nl.vallelix.pennconnect.R

/**
 * The colours of the current network's toolbar, which the screens reuse for tabs, avatars,
 * inputs and buttons: the app's primary colour with white text.
 */
class NetworkColors private constructor(
    @ColorInt val toolbarBgColor: Int,
    @ColorInt val toolbarFgColor: Int
) {
    companion object {
        @Volatile
        private var instance: NetworkColors? = null

        @JvmStatic
        fun getInstance(): NetworkColors = instance ?: synchronized(this) {
            // Resolved once with the application context. A later configuration change does not
            // alter these colours.
            instance ?: VallelixApplication.appComponent.application.let { context ->
                NetworkColors(
                    toolbarBgColor = ContextCompat.getColor(context, R.color.colorPrimary),
                    toolbarFgColor = ContextCompat.getColor(context, R.color.white)
                )
            }.also { instance = it }
        }
    }
}
