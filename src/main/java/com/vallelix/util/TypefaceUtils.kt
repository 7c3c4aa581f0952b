package com.vallelix.util

import android.content.Context
import android.graphics.Typeface

/** Loads the icon font once and hands out the same typeface afterwards. */
object TypefaceUtils {

    private const val FONT_AWESOME_PATH = "fonts/fontawesome-webfont.ttf"

    @Volatile
    private var typefaceAwesome: Typeface? = null

    /** The Font Awesome typeface, whose glyphs IconStringProvider's strings name. */
    @JvmStatic
    fun getTypefaceAwesome(context: Context): Typeface = typefaceAwesome ?: synchronized(this) {
        // The application context keeps the cached typeface from holding on to an activity.
        typefaceAwesome ?: Typeface.createFromAsset(context.applicationContext.assets, FONT_AWESOME_PATH)
            .also { typefaceAwesome = it }
    }
}
