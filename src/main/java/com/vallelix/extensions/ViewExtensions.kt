package com.vallelix.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import com.google.android.material.snackbar.Snackbar
import com.vallelix.api.GlideApp
import nl.vallelix.pennconnect.R

/** Shows the view when [visible], otherwise removes it from the layout (GONE). */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * The inflater takes this context's theme.
 */
val Context.inflater: LayoutInflater
    get() = LayoutInflater.from(this)

/**
 * Returns the resolved colour value, not the resource id.
 */
@ColorInt
fun Context.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/** A snackbar over the activity's content; the caller shows it. */
fun Activity.makeSnackbar(text: CharSequence, duration: Int): Snackbar =
    Snackbar.make(findViewById(android.R.id.content), text, duration)

/** Starts the activity, or tells the user with a toast that no app on the device can open it. */
fun Context.startActivityOrInform(intent: Intent) {
    // With no matching app, startActivity throws ActivityNotFoundException. Only that is caught,
    // so other failures still propagate.
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, R.string.NO_APP_TO_OPEN, Toast.LENGTH_SHORT).show()
    }
}

object ViewUtils {

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

    /** Loads the image at [imageUrl] into [imageView], cropped to a circle. */
    @JvmStatic
    fun loadNetworkImageWithCropping(imageView: ImageView, imageUrl: String?) {
        // with(imageView) ties the load to the view's host lifecycle. into() replaces a load still
        // pending for this view, so a recycled view does not get an earlier image.
        GlideApp.with(imageView)
            .load(imageUrl)
            .circleCrop()
            .into(imageView)
    }

    /** Tints the button's check mark or radio circle with [color]. */
    @JvmStatic
    fun setButtonTint(button: CompoundButton, @ColorInt color: Int) {
        // valueOf gives one colour for every state, so checked and unchecked share the tint.
        CompoundButtonCompat.setButtonTintList(button, ColorStateList.valueOf(color))
    }
}
