/*
 * Maps a flow of groups triples to GroupsLoaded results by collecting it through a
 * GroupsLoadedCollector, which adds the action's groupEid.
 */
package com.vallelix.feature.people.filterslist

import com.vallelix.module.data.model.api.response.GroupTypeResponse
import com.vallelix.module.data.model.domain.GroupModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GroupsLoadedFlow(
    private val flow: Flow<Triple<List<GroupModel>, List<GroupTypeResponse>, GroupModel?>>,
    private val action: SelectGroupsAction.SubscribeToGroupsData,
) : Flow<SelectGroupsResults.GroupsLoaded> {
    override suspend fun collect(collector: FlowCollector<SelectGroupsResults.GroupsLoaded>) {
        // Nothing upstream runs until collect is called, and each collect collects the upstream
        // flow again.
        flow.collect(
            GroupsLoadedCollector(
                collector,
                action
            )
        )
    }
}
