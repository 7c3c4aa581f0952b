/*
 * Binds journey steps that have a read duration to step cards, showing the title and a read label
 * styled by completion, and reports taps by adapter position to the callback passed in.
 */
package com.vallelix.feature.journeys.detail

import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.controller.adapter.delegates.AdapterDelegate
import com.vallelix.extensions.inflater
import nl.vallelix.pennconnect.R
import nl.vallelix.vallelix.databinding.ItemJourneyStepBinding

class JourneyDetailStepPageAdapterDelegate(
    private val onCardClick: (Int) -> Unit
) : AdapterDelegate<JourneyStepUiModel.Step, JourneyDetailStepPageAdapterDelegate.ViewHolder> {

    override fun getViewType(): Int {
        // The class's hash code serves as the view type, so it must not clash with the types of
        // other delegates in the same adapter.
        return JourneyDetailStepPageAdapterDelegate::class.java.hashCode()
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        // Steps whose readDuration is null, and the Footer object, are not matched here.
        return item is JourneyStepUiModel.Step && item.readDuration != null
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemJourneyStepBinding.inflate(parent.context.inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(item: JourneyStepUiModel.Step, holder: ViewHolder) {
        holder.bind(item)
    }

    inner class ViewHolder(private val viewBinding: ItemJourneyStepBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        fun bind(item: JourneyStepUiModel.Step) {
            val readCompoundDrawable: Int
            val textColor: Int
            val readText = itemView.context.getString(R.string.JOURNEYS_READ)

            if (!item.isDone) {
                // Zero clears the end drawable, so a recycled view that last showed a check mark
                // loses it.
                readCompoundDrawable = 0
                textColor = R.color.text
            } else {
                readCompoundDrawable = R.drawable.ic_baseline_check_24
                textColor = R.color.green_lighter
            }

            viewBinding.labelReadStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, readCompoundDrawable, 0)
            viewBinding.labelReadStatus.setTextColor(
                ResourcesCompat.getColor(viewBinding.root.resources, textColor, null)
            )
            viewBinding.labelReadStatus.text = readText
            viewBinding.textTitle.text = item.title
            viewBinding.root.setOnClickListener {
                // The position is read when the tap happens, not at bind time, so it stays correct
                // after items move.
                onCardClick.invoke(absoluteAdapterPosition)
            }
        }
    }
}
