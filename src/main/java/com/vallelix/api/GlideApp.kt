package com.vallelix.api

import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Entry point for image loading: Glide's request manager bound to the lifecycle of the given
 * fragment or view.
 */
object GlideApp {

    /**
     * The request stops and clears with the fragment's lifecycle.
     */
    @JvmStatic
    fun with(fragment: Fragment): RequestManager = Glide.with(fragment)

    /**
     * Tied to the lifecycle of the view's fragment or activity.
     */
    @JvmStatic
    fun with(view: View): RequestManager = Glide.with(view)
}
