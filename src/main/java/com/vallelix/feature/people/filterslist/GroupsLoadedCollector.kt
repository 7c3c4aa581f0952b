/*
 * Adapts a downstream collector of GroupsLoaded results so it can take groups triples, each one
 * wrapped with the groupEid of the subscribe action given at construction.
 */
package com.vallelix.feature.people.filterslist

import com.vallelix.module.data.model.api.response.GroupTypeResponse
import com.vallelix.module.data.model.domain.GroupModel
import kotlinx.coroutines.flow.FlowCollector

// Turns each groups triple into a GroupsLoaded result for the action's group.
class GroupsLoadedCollector(
    private val collector: FlowCollector<SelectGroupsResults.GroupsLoaded>,
    private val action: SelectGroupsAction.SubscribeToGroupsData,
) : FlowCollector<Triple<List<GroupModel>, List<GroupTypeResponse>, GroupModel?>> {
    override suspend fun emit(value: Triple<List<GroupModel>, List<GroupTypeResponse>, GroupModel?>) {
        // Forwards straight to the wrapped collector, so this call suspends until downstream has
        // handled the result; every result carries the same action.groupEid.
        collector.emit(
            SelectGroupsResults.GroupsLoaded(
                value.first,
                value.second,
                value.third,
                action.groupEid
            )
        )
    }
}
