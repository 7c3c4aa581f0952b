/*
 * Binds one link attachment to a card on each render call: every optional part of the model sets
 * both its view's content and its visibility, and the tap handler is replaced so it reports the
 * item now shown.
 */
package com.vallelix.controller.adapter.delegates.renderers.embeds

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.vallelix.api.GlideApp
import com.vallelix.controller.adapter.delegates.renderers.Renderer
import com.vallelix.extensions.setVisible
import com.vallelix.ui.models.AttachmentUiModel

/**
 * A link preview card: its image, title, description and provider, each hidden when missing. A tap
 * on the card goes to click.
 */
class EmbedLinkRenderer(
    private val view: View,
    private val image: ImageView,
    private val title: TextView,
    private val description: TextView,
    private val provider: TextView,
    private val click: (AttachmentUiModel) -> Unit
) : Renderer<AttachmentUiModel.Url> {

    override fun render(item: AttachmentUiModel.Url) {
        // Visibility and loading both follow item.image; with no image, nothing is loaded and the
        // view is hidden instead.
        image.setVisible(item.image != null)
        item.image?.let { GlideApp.with(image).load(it).into(image) }
        title.text = item.title ?: item.url
        description.text = item.description
        description.setVisible(item.description != null)
        provider.text = item.provider
        provider.setVisible(item.provider != null)
        view.setOnClickListener { click(item) }
    }
}
