package com.vallelix.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page (loadMore) when the list is scrolled near its end, while more pages exist
 * and none is loading.
 */
class LoadMoreListener(
    private val adapter: RecyclerView.Adapter<*>,
    private val loadMore: () -> Unit
) : RecyclerView.OnScrollListener() {

    /**
     * Both flags start false, so nothing loads until the caller reports that more pages exist.
     */
    private var isLoading = false
    private var hasMore = false

    fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        trigger(recyclerView)
    }

    /**
     * The same check without a scroll, for when the items shown do not fill the list.
     */
    fun trigger(recyclerView: RecyclerView) {
        // Other layout managers never trigger a load.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // E.g. with 20 items, a load starts once position 14 (20 - 1 - 5) is visible.
        if (!isLoading && hasMore &&
            layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1 - VISIBLE_THRESHOLD
        ) {
            // Until the next state says otherwise, so one page is not asked for twice.
            isLoading = true
            loadMore()
        }
    }

    private companion object {
        const val VISIBLE_THRESHOLD = 5
    }
}
