/*
 * Emits the single LoadingStarted result into the given collector on each call.
 */
package com.vallelix.feature.people.filterslist

import kotlinx.coroutines.flow.FlowCollector

internal class LoadingStartedEmitter {
    suspend operator fun invoke(collector: FlowCollector<SelectGroupsResults>) = collector.emit(SelectGroupsResults.LoadingStarted)
}
