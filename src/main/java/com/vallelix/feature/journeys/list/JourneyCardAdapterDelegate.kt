/*
 * Binds one journey to each card row: the title, the progress as a whole percentage and a
 * background colour parsed from the model's colour string. A tap passes the bound item to the
 * callback the list supplies.
 */
package com.vallelix.feature.journeys.list

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.controller.adapter.delegates.AdapterDelegate
import com.vallelix.extensions.inflater
import com.vallelix.feature.journeys.detail.JourneysUiModel
import nl.vallelix.pennconnect.R
import nl.vallelix.vallelix.databinding.ItemJourneyCardBinding

/**
 * One journey of the list: its title and progress on its colour.
 */
class JourneyCardAdapterDelegate(
    private val onJourneyClick: (JourneysUiModel) -> Unit
) : AdapterDelegate<JourneysUiModel, JourneyCardAdapterDelegate.ViewHolder> {

    override fun getViewType(): Int = JourneyCardAdapterDelegate::class.java.hashCode()

    override fun isForViewType(item: Any, position: Int): Boolean = item is JourneysUiModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(ItemJourneyCardBinding.inflate(parent.context.inflater, parent, false))

    override fun onBindViewHolder(item: JourneysUiModel, holder: ViewHolder) {
        with(holder.binding) {
            textTitle.text = item.title
            // toInt truncates: a progress of 0.666 shows as 66.
            textProgress.text = root.context.getString(R.string.JOURNEYS_PROGRESS, (item.progress * 100).toInt())
            // backgroundColor must be in a form Color.parseColor accepts, such as "#RRGGBB", or
            // binding throws IllegalArgumentException.
            root.setCardBackgroundColor(Color.parseColor(item.backgroundColor))
            // The listener is set on every bind, so a recycled card reports the item it now shows.
            root.setOnClickListener { onJourneyClick(item) }
        }
    }

    class ViewHolder(val binding: ItemJourneyCardBinding) : RecyclerView.ViewHolder(binding.root)
}
