package com.vallelix.controller.adapter.delegates

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.api.GlideApp
import com.vallelix.extensions.inflater
import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import nl.vallelix.pennconnect.R

/**
 * An attachment of the message being composed, with a button that takes it off (onDelete). The row
 * shows what its layout has: the thumbnail (attachmentImageView) or the name (attachmentNameTextView).
 */
open class ComposeAttachmentDelegate(
    @LayoutRes private val layout: Int,
    private val onDelete: (ComposeAttachmentUiModel) -> Unit
) : AdapterDelegate<ComposeAttachmentUiModel, ComposeAttachmentDelegate.ViewHolder> {

    /**
     * Uses the subclass, so the horizontal and vertical delegates get different view types. Both
     * accept every ComposeAttachmentUiModel, though, so in one adapter the first one added takes
     * all of them.
     */
    override fun getViewType(): Int = this::class.java.hashCode()

    override fun isForViewType(item: Any, position: Int) = item is ComposeAttachmentUiModel

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent.context.inflater.inflate(layout, parent, false))

    override fun onBindViewHolder(item: ComposeAttachmentUiModel, holder: ViewHolder) {
        // The delete listener is set once in init and reads this, so it must be set on every bind.
        holder.item = item
        // Null-safe, since a layout may have only the name or only the image.
        holder.name?.text = item.name
        holder.progress.visibility = if (item.isUploading) View.VISIBLE else View.GONE
        holder.image?.let { GlideApp.with(it).load(item.url).centerCrop().into(it) }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var item: ComposeAttachmentUiModel
        val image: ImageView? = view.findViewById(R.id.attachmentImageView)
        val name: TextView? = view.findViewById(R.id.attachmentNameTextView)
        /**
         * Every layout must have the progress bar and the delete button; a missing one throws when
         * the holder is built.
         */
        val progress: View = view.findViewById(R.id.attachmentProgressBar)

        init {
            view.findViewById<View>(R.id.deleteAttachmentButton).setOnClickListener { onDelete(item) }
        }
    }
}

/** An image or video of the message being composed, as a thumbnail in a horizontal row. */
class HorizontalComposeAttachmentDelegate(onDelete: (ComposeAttachmentUiModel) -> Unit) :
    ComposeAttachmentDelegate(R.layout.item_compose_attachment_image, onDelete)

/** A file of the message being composed, as a row with its name under the others. */
class VerticalComposeAttachmentDelegate(onDelete: (ComposeAttachmentUiModel) -> Unit) :
    ComposeAttachmentDelegate(R.layout.item_compose_attachment_file, onDelete)
