package com.vallelix.controller.adapter.delegates

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Renders one kind of item of a DelegatableAdapter: the adapter asks each delegate in turn whether
 * an item is its kind, and its view type picks the delegate that creates the holder.
 */
interface AdapterDelegate<T, VH : RecyclerView.ViewHolder> {
    /**
     * Must differ between the delegates of one adapter, because holders are created by view type.
     */
    fun getViewType(): Int

    fun isForViewType(item: Any, position: Int): Boolean

    fun onCreateViewHolder(parent: ViewGroup): VH

    fun onBindViewHolder(item: T, holder: VH)
}
