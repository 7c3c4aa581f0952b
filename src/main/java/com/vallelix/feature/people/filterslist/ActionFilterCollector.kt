/*
 * Passes only SubscribeToGroupsData actions through to the wrapped collector and silently drops
 * every other SelectGroupsAction it receives.
 */
package com.vallelix.feature.people.filterslist

import kotlinx.coroutines.flow.FlowCollector

internal class ActionFilterCollector(
    private val collector: FlowCollector<SelectGroupsAction.SubscribeToGroupsData>
) : FlowCollector<SelectGroupsAction> {
    override suspend fun emit(value: SelectGroupsAction) {
        if (value is SelectGroupsAction.SubscribeToGroupsData) collector.emit(value)
    }
}
