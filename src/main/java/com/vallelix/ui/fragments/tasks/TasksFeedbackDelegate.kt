/*
 * Renders the feedback entry in a task list and forwards a tap on it to the constructor callback
 * as the item's URL. The adapter picks this delegate for any TaskFeedbackUiModel item, creates
 * holders through onCreateViewHolder and calls bind to attach the current item.
 */
package com.vallelix.ui.fragments.tasks

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.controller.adapter.delegates.AdapterDelegate
import com.vallelix.extensions.inflater
import com.vallelix.ui.models.TaskUiModel
import java.net.URL
import nl.vallelix.pennconnect.R
import nl.vallelix.vallelix.databinding.ItemFeedbackBinding

class TasksFeedbackDelegate(
    private val itemClickListener: (url: URL) -> Unit
) : AdapterDelegate<TaskUiModel.TaskFeedbackUiModel, TasksFeedbackDelegate.ViewHolder> {

    /**
     * Derived from the class, so every instance of this delegate reports the same view type.
     */
    override fun getViewType(): Int = this::class.java.hashCode()

    override fun isForViewType(item: Any, position: Int) = item is TaskUiModel.TaskFeedbackUiModel

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(ItemFeedbackBinding.inflate(parent.context.inflater, parent, false))

    override fun onBindViewHolder(item: TaskUiModel.TaskFeedbackUiModel, holder: ViewHolder) {
        holder.bind(item)
    }

    inner class ViewHolder(
        binding: ItemFeedbackBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        lateinit var item: TaskUiModel.TaskFeedbackUiModel

        init {
            // Registered once per holder and reads item at tap time, so a recycled holder opens
            // whichever URL was bound last; a tap before bind would throw.
            binding.feedbackContainer.setOnClickListener {
                itemClickListener(item.url)
            }
            binding.informationTextView.text = itemView.context.getString(R.string.TASKS_FEEDBACK_INFORMATION)
        }

        fun bind(item: TaskUiModel.TaskFeedbackUiModel) {
            this.item = item
        }
    }
}
