package com.vallelix.feature.file.list

import kotlinx.coroutines.flow.FlowCollector

// Forwards only LoadMore actions to the downstream collector.
class FilesListLoadMoreCollector(
    private val collector: FlowCollector<Any>
) : FlowCollector<Any?> {
    /**
     * Any value other than a LoadMore action is dropped here, so a null or unrelated item never
     * reaches the wrapped collector.
     */
    override suspend fun emit(value: Any?) {
        if (value is FilesListAction.LoadMore) {
            collector.emit(value)
        }
    }
}
