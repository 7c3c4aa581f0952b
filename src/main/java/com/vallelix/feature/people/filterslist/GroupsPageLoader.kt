/*
 * Emits each GroupMetaModel that the groups use case returns for one page, given the pair that
 * GroupCollectionTypeLoader produces.
 */
package com.vallelix.feature.people.filterslist

import com.vallelix.module.data.model.domain.GroupsCollectionType
import com.vallelix.usecase.GroupMetaModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class GroupsPageLoader(
    private val interactor: SelectGroupsInteractor,
    private val action: SelectGroupsAction.LoadGroups
) {
    suspend operator fun invoke(collector: FlowCollector<GroupMetaModel>, pair: Pair<GroupsCollectionType, String?>) {
        // groupEid is null for root groups and is passed on unchanged. Pages hold at most 20 items
        // and start at action.offset.
        val (collectionType, groupEid) = pair
        // The boolean flag of execute keeps its default value
        collector.emitAll(interactor.getGroupsUseCase.execute(action.networkEid, collectionType, groupEid, offset = action.offset, limit = 20))
    }
}
