package com.vallelix.controller.adapter.delegates.renderers.embeds

import android.view.View
import android.widget.ImageView
import com.vallelix.api.GlideApp
import com.vallelix.controller.adapter.delegates.renderers.Renderer
import com.vallelix.extensions.setVisible
import com.vallelix.ui.models.AttachmentUiModel

/**
 * A GIF embed: a still preview with a play icon; a tap plays the GIF in place of the preview.
 */
class EmbedGifRenderer(
    private val view: View,
    private val preview: ImageView,
    private val gif: ImageView,
    private val playIcon: View
) : Renderer<AttachmentUiModel.Url> {

    /**
     * Every render resets to the preview state, since a recycled row may still show an earlier
     * item's playing GIF.
     */
    override fun render(item: AttachmentUiModel.Url) {
        preview.setVisible(true)
        playIcon.setVisible(true)
        gif.setVisible(false)
        // Without a still image, the GIF's own url serves as the preview.
        GlideApp.with(preview).load(item.image ?: item.url).into(preview)
        view.setOnClickListener {
            preview.setVisible(false)
            playIcon.setVisible(false)
            gif.setVisible(true)
            GlideApp.with(gif).asGif().load(item.url).into(gif)
        }
    }
}
