/*
 * Claims TaskItemUiModel items and binds each task into a reused ViewHolder. A row tap passes the
 * task last bound to that holder to itemClickListener. The detail line joins the recipients'
 * names, the due date in the device's time zone and a done label with " · ", leaving out any part
 * that is empty.
 */
package com.vallelix.ui.fragments.tasks

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.controller.adapter.delegates.AdapterDelegate
import com.vallelix.extensions.DATE_FORMATTER_DAY_MONTH_YEAR
import com.vallelix.extensions.inflater
import com.vallelix.module.data.model.domain.TaskModel
import com.vallelix.ui.models.TaskUiModel
import java.time.ZoneId
import nl.vallelix.pennconnect.R

/**
 * A task of the tasks list: its title, and whom it is for, its due date and whether it is done.
 */
class TaskItemDelegate(
    private val itemClickListener: (task: TaskModel) -> Unit
) : AdapterDelegate<TaskUiModel.TaskItemUiModel, TaskItemDelegate.ViewHolder> {

    override fun getViewType(): Int = this::class.java.hashCode()

    override fun isForViewType(item: Any, position: Int) = item is TaskUiModel.TaskItemUiModel

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(parent.context.inflater.inflate(R.layout.item_task, parent, false))

    override fun onBindViewHolder(item: TaskUiModel.TaskItemUiModel, holder: ViewHolder) {
        holder.bind(item.task)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Set in bind and read by the click listener from init, so a tap reports the holder's
         * current task. The holder is inner so that it can reach itemClickListener.
         */
        private lateinit var task: TaskModel
        private val title: TextView = view.findViewById(R.id.taskTitleTextView)
        private val details: TextView = view.findViewById(R.id.taskDetailsTextView)

        init {
            view.setOnClickListener { itemClickListener(task) }
        }

        fun bind(task: TaskModel) {
            this.task = task
            title.text = task.title
            val context = itemView.context
            // For recipients Ann and Bo, a due date and an open task, the line is "Ann, Bo" and
            // the TASK_DUE text joined by " · ". With no recipients, no due date and an open task,
            // the line is empty.
            details.text = listOfNotNull(
                task.recipients.joinToString { it.name.orEmpty() }.takeIf { it.isNotEmpty() },
                task.dueDate?.let {
                    context.getString(R.string.TASK_DUE, it.toInstant().atZone(ZoneId.systemDefault()).format(DATE_FORMATTER_DAY_MONTH_YEAR))
                },
                context.getString(R.string.TASK_DONE).takeIf { task.isCompleted }
            ).joinToString(" · ")
        }
    }
}
