package com.vallelix.ui

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs two item lists by equality: an item that is equal in both lists is kept, anything else is
 * removed or inserted.
 */
class CommonDiffUtilCallback(
    private val oldItems: List<Any>,
    private val newItems: List<Any>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    /**
     * Items need a meaningful equals; with reference equality, every rebuilt item counts as new.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]

    /**
     * DiffUtil asks this only for pairs already found equal, so it is always true.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
