package com.vallelix.feature.people.filterslist

import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.module.data.model.domain.GroupsCollectionType
import com.vallelix.usecase.GroupMetaModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Re-subscribes to the groups of the given collection type; the meta model only triggers the switch.
internal suspend fun FlowCollector<List<GroupModel>>.emitExternalUserGroups(interactor: SelectGroupsInteractor, collectionType: GroupsCollectionType, result: GroupMetaModel) {
    // Emits every update of the repository flow and never completes on its own, so the collector
    // stays subscribed until cancelled; result is not read.
    emitAll(interactor.groupRepository.observeGroupsCo(collectionType))
}
