package com.vallelix.controller.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.controller.adapter.delegates.AdapterDelegate

/**
 * A list adapter for mixed items: each item is shown by the first added delegate that is for it.
 */
class DelegatableAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stored with an unchecked type. A delegate is only handed items its isForViewType accepted,
     * which keeps binding consistent.
     */
    private val delegates = mutableListOf<AdapterDelegate<Any, RecyclerView.ViewHolder>>()

    var items: List<Any> = emptyList()
        private set

    /**
     * The order of adding sets priority: the first delegate that accepts an item shows it.
     */
    @Suppress("UNCHECKED_CAST")
    fun addDelegate(delegate: AdapterDelegate<*, *>) {
        delegates += delegate as AdapterDelegate<Any, RecyclerView.ViewHolder>
    }

    /**
     * Replaces the items and tells the list only what diffCallback (old items against new) finds
     * changed.
     */
    fun setItemsWithDiffs(items: List<Any>, diffCallback: DiffUtil.Callback) {
        // The diff is computed before the items change. Dispatch must come after the new list is
        // set, so the list sees the new count.
        val diff = DiffUtil.calculateDiff(diffCallback)
        // Copied, so later changes to the caller's list show nothing until the next diff.
        this.items = items.toList()
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = delegateAt(position).getViewType()

    /**
     * Delegates that share a view type all go to the first added one. No match throws
     * NoSuchElementException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegates.first { it.getViewType() == viewType }.onCreateViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegateAt(position).onBindViewHolder(items[position], holder)
    }

    /**
     * An item that no delegate accepts throws when it is counted or bound.
     */
    private fun delegateAt(position: Int) = items[position].let { item ->
        delegates.firstOrNull { it.isForViewType(item, position) }
            ?: throw IllegalStateException("No adapter delegate for $item")
    }
}
