/*
 * Forwards every result of interactor.loadRootScreen for a GetRootScreen action into the collector
 * and returns only after that flow completes.
 */
package com.vallelix.feature.people.filterslist

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class LoadRootScreenTransform(
    private val interactor: SelectGroupsInteractor
) {
    suspend operator fun invoke(collector: FlowCollector<SelectGroupsResults>, action: SelectGroupsAction.GetRootScreen) =
        collector.emitAll(interactor.loadRootScreen(action))
}
