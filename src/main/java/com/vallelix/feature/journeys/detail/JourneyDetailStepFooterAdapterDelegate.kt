/*
 * Supplies the row that closes the journey step list. It claims only Footer items, inflates the
 * footer layout and binds nothing, because the footer shows no item data.
 */
package com.vallelix.feature.journeys.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.controller.adapter.delegates.AdapterDelegate
import com.vallelix.extensions.inflater
import nl.vallelix.vallelix.databinding.ItemJourneyStepFooterBinding

/**
 * The mark at the end of a journey's steps.
 */
class JourneyDetailStepFooterAdapterDelegate :
    AdapterDelegate<JourneyStepUiModel.Footer, JourneyDetailStepFooterAdapterDelegate.ViewHolder> {

    /**
     * The type id is the delegate class's hash code, so it is the same for every instance and
     * every footer.
     */
    override fun getViewType(): Int = JourneyDetailStepFooterAdapterDelegate::class.java.hashCode()

    override fun isForViewType(item: Any, position: Int): Boolean = item is JourneyStepUiModel.Footer

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(ItemJourneyStepFooterBinding.inflate(parent.context.inflater, parent, false))

    override fun onBindViewHolder(item: JourneyStepUiModel.Footer, holder: ViewHolder) = Unit

    class ViewHolder(binding: ItemJourneyStepFooterBinding) : RecyclerView.ViewHolder(binding.root)
}
