/*
 * Emits LoadingFinished at once, without the delay used by emitGroupsLoadingFinished.
 */
package com.vallelix.feature.people.filterslist

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<SelectGroupsResults>.emitLoadingFinished() {
    emit(SelectGroupsResults.LoadingFinished)
}
