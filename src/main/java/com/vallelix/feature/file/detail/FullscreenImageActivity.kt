/*
 * Shows one image from a list passed in the intent, with its name above it, and builds its layout
 * in code. The URL and name lists are read at the same position. A position outside either list
 * leaves the name empty or the image unloaded instead of throwing.
 */
package com.vallelix.feature.file.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.vallelix.api.GlideApp

/**
 * An image over the whole screen, with its name; of several images, the one at the position.
 */
class FullscreenImageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // orEmpty turns missing extras into empty lists.
        val urls = intent.getStringArrayListExtra(EXTRA_URLS).orEmpty()
        val names = intent.getStringArrayListExtra(EXTRA_NAMES).orEmpty()
        // With no position extra, the first image is shown.
        val position = intent.getIntExtra(EXTRA_POSITION, 0)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = names.getOrNull(position) })
            addView(ImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.FIT_CENTER
                // No load is started when the position is outside the URL list.
                urls.getOrNull(position)?.let { GlideApp.with(this).load(it).into(this) }
            })
        })
    }

    companion object {
        const val EXTRA_URLS = "urls"
        const val EXTRA_NAMES = "names"
        const val EXTRA_POSITION = "position"

        /**
         * For a single image: the URL and name become one-element lists at position 0, and a null
         * name shows as empty text.
         */
        fun getStartIntent(context: Context, url: String, name: String?): Intent =
            getStartIntent(context, 0, listOf(url), listOf(name))

        /** urls and names in the same order; position is the image to show. */
        fun getStartIntent(context: Context, position: Int, urls: List<String>, names: List<String?>): Intent =
            Intent(context, FullscreenImageActivity::class.java)
                .putExtra(EXTRA_POSITION, position)
                .putStringArrayListExtra(EXTRA_URLS, ArrayList(urls))
                .putStringArrayListExtra(EXTRA_NAMES, ArrayList(names))
    }
}
