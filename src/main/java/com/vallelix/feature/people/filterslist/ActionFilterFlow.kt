/*
 * Narrows a SelectGroupsAction flow to its SubscribeToGroupsData items. Each collect call collects
 * the source again, through a new ActionFilterCollector wrapping the downstream collector.
 */
package com.vallelix.feature.people.filterslist

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActionFilterFlow(
    private val flow: Flow<SelectGroupsAction>
) : Flow<SelectGroupsAction.SubscribeToGroupsData> {
    override suspend fun collect(
        collector: FlowCollector<SelectGroupsAction.SubscribeToGroupsData>
    ) = flow.collect(ActionFilterCollector(collector))
}
