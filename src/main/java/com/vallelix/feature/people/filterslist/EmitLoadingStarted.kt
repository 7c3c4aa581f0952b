/*
 * Emits LoadingStarted into the collector, suspending until the collector accepts it.
 */
package com.vallelix.feature.people.filterslist

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<SelectGroupsResults>.emitLoadingStarted() {
    emit(SelectGroupsResults.LoadingStarted)
}
