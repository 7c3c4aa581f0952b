/*
 * Builds one embed card for a URL attachment and appends it to a container. render clears the
 * container if asked, then inflates a layout chosen by the URL type. It passes the inflated view
 * to a GIF or link sub-renderer, and only then adds the card and shows the container. With removal
 * turned off, repeated calls stack several cards in the same container.
 */
package com.vallelix.controller.adapter.delegates.renderers

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.vallelix.controller.adapter.delegates.renderers.embeds.EmbedGifRenderer
import com.vallelix.controller.adapter.delegates.renderers.embeds.EmbedLinkRenderer
import com.vallelix.extensions.inflater
import com.vallelix.extensions.setVisible
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.AttachmentUiModel.UrlType.GIF
import com.vallelix.ui.models.AttachmentUiModel.UrlType.VIDEO

import nl.vallelix.pennconnect.R

/**
 * layout supplies the context and the inflation parent, while messageEmbedLayout receives the
 * finished cards.
 */
class EmbedUrlRenderer(
    private val layout: ViewGroup,
    private val messageEmbedLayout: ViewGroup,
    private val attachmentClickListener: ((AttachmentUiModel) -> Unit) = {},
    private val shouldRemoveViewsOnRender: Boolean = true
) : Renderer<AttachmentUiModel.Url> {

    private val context = layout.context

    override fun render(item: AttachmentUiModel.Url) = with(item) {
        // Clearing first leaves exactly one card after each render; with the flag false, each call
        // adds another card.
        if (shouldRemoveViewsOnRender) messageEmbedLayout.removeAllViews()

        val itemLayoutView = getItemLayoutView(item)

        // VIDEO has no branch of its own, so the video layout is filled by the link renderer
        // through the same messageEmbedUrl view ids.
        when (urlType) {
            GIF -> {
                val imagePreviewView =
                    itemLayoutView.findViewById<ImageView>(R.id.embedPreviewImageView)
                val imageGifView = itemLayoutView.findViewById<ImageView>(R.id.embedGifImageView)
                val imagePlayGifIconView = itemLayoutView.findViewById<View>(R.id.playGifImageView)

                // The GIF renderer is not given attachmentClickListener; only the link branch
                // passes it on.
                EmbedGifRenderer(
                    itemLayoutView,
                    imagePreviewView,
                    imageGifView,
                    imagePlayGifIconView
                ).render(item)
            }

            else -> {
                val imageView =
                    itemLayoutView.findViewById<ImageView>(R.id.messageEmbedUrlImageView)
                val titleView =
                    itemLayoutView.findViewById<TextView>(R.id.messageEmbedUrlTitleTextView)
                val descriptionView =
                    itemLayoutView.findViewById<TextView>(R.id.messageEmbedUrlDescriptionTextView)
                val providerView =
                    itemLayoutView.findViewById<TextView>(R.id.messageEmbedUrlProviderTextView)

                EmbedLinkRenderer(
                    itemLayoutView,
                    imageView,
                    titleView,
                    descriptionView,
                    providerView,
                    attachmentClickListener
                ).render(item)
            }
        }

        // The card is added only after the sub-renderer has filled it, so it never shows unbound.
        messageEmbedLayout.addView(itemLayoutView)
        messageEmbedLayout.setVisible(true)
    }

    private fun getItemLayoutView(url: AttachmentUiModel.Url): View {
        val res = when (url.urlType) {
            GIF -> R.layout.message_embed_gif_view
            VIDEO -> R.layout.message_embed_video_view
            else -> R.layout.message_embed_url_view
        }

        // attachToRoot is false, so layout only resolves layout params here, and the view is
        // attached to messageEmbedLayout later.
        val view = context.inflater.inflate(res, layout, false)
        // The inflated params are replaced by full-width, wrap-height LinearLayout params, with a
        // top margin that spaces stacked cards apart.
        val params =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        params.topMargin = context.resources.getDimensionPixelSize(R.dimen.margin_card_vertical)
        view.layoutParams = params

        return view
    }
}
