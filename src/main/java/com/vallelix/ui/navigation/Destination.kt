package com.vallelix.ui.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Where a tap in a message leads. */
sealed class Destination {
    /** A web address from a link in a message's text. */
    data class Link(val url: String) : Destination()
}

/**
 * The intent that opens the destination, or null when there is nothing to open (a link without a
 * scheme such as http).
 */
fun Destination.toIntent(context: Context, networkEid: String): Intent? = when (this) {
    is Destination.Link -> Uri.parse(url).takeIf { it.scheme != null }?.let { Intent(Intent.ACTION_VIEW, it) }
}
