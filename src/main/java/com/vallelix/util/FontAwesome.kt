package com.vallelix.util

/**
 * The icon font as an injectable; the more-menu screen receives it. Its typeface comes from
 * [TypefaceUtils.getTypefaceAwesome].
 */
class FontAwesome
