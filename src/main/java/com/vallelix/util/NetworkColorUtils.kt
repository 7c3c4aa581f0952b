package com.vallelix.util

import android.app.Activity
import android.content.res.ColorStateList
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat

/** Paints toolbars, the status bar and progress bars in the network's colours. */
object NetworkColorUtils {

    /** Share of black mixed into the toolbar colour for the status bar above it. */
    private const val STATUS_BAR_DARKENING = 0.2f

    /** The status bar gets the colour; its icons turn dark on a light colour. */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, @ColorInt color: Int) {
        val window = activity.window
        // The colour is set as given, alpha included.
        window.statusBarColor = color
        // The luminance threshold is 0.5: on a colour lighter than that, the icons turn dark so
        // they stay readable.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
            ColorUtils.calculateLuminance(color) > 0.5
    }

    /** The toolbar in the network's colours and, above it, the status bar a shade darker. */
    @JvmStatic
    fun updateToolbarAndStatusBarColors(activity: Activity, toolbar: Toolbar) {
        // The colours are read once per process.
        val colors = NetworkColors.getInstance()
        toolbar.setBackgroundColor(colors.toolbarBgColor)
        toolbar.setTitleTextColor(colors.toolbarFgColor)
        toolbar.setSubtitleTextColor(colors.toolbarFgColor)
        toolbar.navigationIcon?.setTint(colors.toolbarFgColor)
        // The status bar is the toolbar colour with 20% black mixed in. E.g. white 0xFFFFFFFF
        // becomes about 0xFFCCCCCC.
        setStatusBarColor(
            activity,
            ColorUtils.blendARGB(colors.toolbarBgColor, android.graphics.Color.BLACK, STATUS_BAR_DARKENING)
        )
    }

    @JvmStatic
    fun setDefaultProgressBarColor(progressBar: ProgressBar) {
        // Both tints use the same colour, so indeterminate and determinate bars look alike.
        val tint = ColorStateList.valueOf(NetworkColors.getInstance().toolbarBgColor)
        progressBar.indeterminateTintList = tint
        progressBar.progressTintList = tint
    }
}
