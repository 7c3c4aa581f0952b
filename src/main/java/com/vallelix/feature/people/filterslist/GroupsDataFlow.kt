package com.vallelix.feature.people.filterslist

import com.vallelix.module.data.model.api.response.GroupTypeResponse
import com.vallelix.module.data.model.domain.GroupModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each list of groups on together with the fixed group types and parent group.
 */
internal class GroupsDataFlow(
    private val flow: Flow<List<GroupModel>>,
    private val groupTypes: List<GroupTypeResponse>,
    private val parentGroup: GroupModel?
) : Flow<Triple<List<GroupModel>, List<GroupTypeResponse>, GroupModel?>> {
    /**
     * Emits one triple per list and completes when the wrapped flow does. Collecting twice
     * subscribes twice.
     */
    override suspend fun collect(
        collector: FlowCollector<Triple<List<GroupModel>, List<GroupTypeResponse>, GroupModel?>>
    ) = flow.collect { collector.emit(Triple(it, groupTypes, parentGroup)) }
}
