package com.vallelix.util

import android.webkit.CookieManager

object NetworkUtils {

    /** Removes every cookie that the app's web views have stored. */
    @JvmStatic
    fun clearCookies() {
        // Removal runs asynchronously. With a null callback, nothing is told when it ends.
        CookieManager.getInstance().removeAllCookies(null)
    }
}
