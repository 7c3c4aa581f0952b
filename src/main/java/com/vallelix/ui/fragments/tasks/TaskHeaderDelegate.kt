/*
 * Claims TaskHeaderUiModel items, inflates item_task_header as a single TextView and sets the
 * header's title on it.
 */
package com.vallelix.ui.fragments.tasks

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.controller.adapter.delegates.AdapterDelegate
import com.vallelix.extensions.inflater
import com.vallelix.ui.models.TaskUiModel
import nl.vallelix.pennconnect.R

/** The title of a section of the tasks list. */
class TaskHeaderDelegate : AdapterDelegate<TaskUiModel.TaskHeaderUiModel, TaskHeaderDelegate.ViewHolder> {

    /**
     * The hash of this delegate's class, so every instance reports the same view type.
     */
    override fun getViewType(): Int = this::class.java.hashCode()

    override fun isForViewType(item: Any, position: Int) = item is TaskUiModel.TaskHeaderUiModel

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(parent.context.inflater.inflate(R.layout.item_task_header, parent, false) as TextView)

    override fun onBindViewHolder(item: TaskUiModel.TaskHeaderUiModel, holder: ViewHolder) {
        holder.title.text = item.title
    }

    class ViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)
}
