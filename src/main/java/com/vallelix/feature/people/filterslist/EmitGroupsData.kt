package com.vallelix.feature.people.filterslist

import com.vallelix.module.data.model.api.response.GroupTypeResponse
import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.module.data.model.domain.GroupsCollectionType
import com.vallelix.util.Quadruple
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Re-subscribes to the groups of the requested type and parent, combined with the given groups and parent group.
internal suspend fun FlowCollector<Triple<List<GroupModel>, List<GroupTypeResponse>, GroupModel?>>.emitGroupsData(
    interactor: SelectGroupsInteractor,
    data: Quadruple<
        GroupsCollectionType,
        String?,
        List<GroupTypeResponse>,
        GroupModel?,
    >
) {
    // Destructured in the Quadruple's order: collection type, group eid, group types, parent
    // group. The third element holds the group types.
    val (type, groupEid, groups, parentGroup) = data
    // Only the repository flow is live; groups and parentGroup are fixed values passed along with
    // each emission. A null groupEid is passed through unchanged.
    emitAll(GroupsDataFlow(interactor.groupRepository.observeGroupsCo(type, groupEid), groups, parentGroup))
}
