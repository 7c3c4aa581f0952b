/*
 * Waits 200 ms, suspending the caller, before emitting LoadingFinished to the collector.
 */
package com.vallelix.feature.people.filterslist

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<SelectGroupsResults>.emitGroupsLoadingFinished() {
    delay(200L)
    emit(SelectGroupsResults.LoadingFinished)
}
