/*
 * Reports a failure by emitting LoadingFailed first, then Error carrying the throwable.
 */
package com.vallelix.feature.people.filterslist

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<SelectGroupsResults>.emitGroupsFailure(e: Throwable) {
    emit(SelectGroupsResults.LoadingFailed)
    emit(SelectGroupsResults.Error(e))
}
