/*
 * Builds its view in code: a vertical layout with the name above a VideoView. The HLS extra wins
 * when it is set. getStartIntentForHls always stores the file url as well, so that url is the
 * fallback when hls is null.
 */
package com.vallelix.ui.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity

/**
 * Plays a video, from its stream (HLS) where it has one, otherwise from its file; its name above.
 */
class VideoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When neither extra is present, the VideoView gets no URI and nothing plays.
        val source = intent.getStringExtra(EXTRA_HLS) ?: intent.getStringExtra(EXTRA_URL)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = intent.getStringExtra(EXTRA_NAME) })
            addView(VideoView(context).apply {
                source?.let { setVideoURI(Uri.parse(it)) }
                // Playback begins only from the prepared callback, once the media is ready.
                setOnPreparedListener { start() }
            })
        })
    }

    companion object {
        const val EXTRA_HLS = "hls"
        const val EXTRA_URL = "url"
        const val EXTRA_NAME = "name"

        fun getStartIntentForHls(context: Context, hls: String?, url: String, name: String?): Intent =
            Intent(context, VideoActivity::class.java)
                .putExtra(EXTRA_HLS, hls)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_NAME, name)
    }
}
