/*
 * Forwards every result of interactor.loadGroups for a LoadGroups action to the given collector
 * and suspends until that flow completes.
 */
package com.vallelix.feature.people.filterslist

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class LoadGroupsTransform(
    private val interactor: SelectGroupsInteractor
) {
    suspend operator fun invoke(collector: FlowCollector<SelectGroupsResults>, action: SelectGroupsAction.LoadGroups) =
        collector.emitAll(interactor.loadGroups(action))
}
