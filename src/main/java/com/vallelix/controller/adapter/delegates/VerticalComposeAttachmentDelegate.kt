package com.vallelix.controller.adapter.delegates

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.extensions.inflater
import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import nl.vallelix.pennconnect.R

/**
 * A file of the message being composed, as a row with its name under the others, with a button
 * that takes it off (onDelete).
 */
class VerticalComposeAttachmentDelegate(
    private val onDelete: (ComposeAttachmentUiModel) -> Unit
) : AdapterDelegate<ComposeAttachmentUiModel, VerticalComposeAttachmentDelegate.ViewHolder> {

    override fun getViewType(): Int = this::class.java.hashCode()

    override fun isForViewType(item: Any, position: Int) = item is ComposeAttachmentUiModel

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(parent.context.inflater.inflate(R.layout.item_compose_attachment_file, parent, false))

    override fun onBindViewHolder(item: ComposeAttachmentUiModel, holder: ViewHolder) {
        holder.item = item
        holder.name.text = item.name
        holder.progress.visibility = if (item.isUploading) View.VISIBLE else View.GONE
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var item: ComposeAttachmentUiModel
        val name: TextView = view.findViewById(R.id.attachmentNameTextView)
        val progress: View = view.findViewById(R.id.attachmentProgressBar)

        init {
            view.findViewById<View>(R.id.deleteAttachmentButton).setOnClickListener { onDelete(item) }
        }
    }
}
