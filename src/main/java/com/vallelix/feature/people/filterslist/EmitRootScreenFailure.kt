/*
 * Follows the same order as emitGroupsFailure: LoadingFailed first, then Error wrapping the
 * throwable.
 */
package com.vallelix.feature.people.filterslist

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<SelectGroupsResults>.emitRootScreenFailure(e: Throwable) {
    emit(SelectGroupsResults.LoadingFailed)
    emit(SelectGroupsResults.Error(e))
}
