/*
 * Relays all results of interactor.subscribeToGroupsData for the given data into the collector,
 * and the call stays suspended for as long as that flow keeps emitting.
 */
package com.vallelix.feature.people.filterslist

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class SubscribeToGroupsTransform(
    private val interactor: SelectGroupsInteractor
) {
    suspend operator fun invoke(
        collector: FlowCollector<SelectGroupsResults>,
        data: SelectGroupsAction.SubscribeToGroupsData
    ) = collector.emitAll(interactor.subscribeToGroupsData(data))
}
