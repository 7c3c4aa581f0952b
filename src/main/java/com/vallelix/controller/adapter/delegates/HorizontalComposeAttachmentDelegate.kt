package com.vallelix.controller.adapter.delegates

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.api.GlideApp
import com.vallelix.extensions.inflater
import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import nl.vallelix.pennconnect.R

/**
 * An image or video of the message being composed, as a thumbnail in a horizontal row, with a
 * button that takes it off (onDelete).
 */
class HorizontalComposeAttachmentDelegate(
    private val onDelete: (ComposeAttachmentUiModel) -> Unit
) : AdapterDelegate<ComposeAttachmentUiModel, HorizontalComposeAttachmentDelegate.ViewHolder> {

    override fun getViewType(): Int = this::class.java.hashCode()

    override fun isForViewType(item: Any, position: Int) = item is ComposeAttachmentUiModel

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(parent.context.inflater.inflate(R.layout.item_compose_attachment_image, parent, false))

    override fun onBindViewHolder(item: ComposeAttachmentUiModel, holder: ViewHolder) {
        holder.item = item
        holder.progress.visibility = if (item.isUploading) View.VISIBLE else View.GONE
        GlideApp.with(holder.image).load(item.url).centerCrop().into(holder.image)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var item: ComposeAttachmentUiModel
        val image: ImageView = view.findViewById(R.id.attachmentImageView)
        val progress: View = view.findViewById(R.id.attachmentProgressBar)

        init {
            view.findViewById<View>(R.id.deleteAttachmentButton).setOnClickListener { onDelete(item) }
        }
    }
}
