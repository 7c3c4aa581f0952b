package com.vallelix.feature.people.filterslist

import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.module.data.model.domain.GroupsCollectionType
import com.vallelix.util.combineLatestWithPair
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.take

// Emits the first snapshot of business units and departments as a pair; the incoming value only triggers the switch.
internal suspend fun FlowCollector<Pair<List<GroupModel>, List<GroupModel>>>.emitInternalUserGroups(interactor: SelectGroupsInteractor, result: Pair<*, *>) {
    // Each source takes one value, so the pair is emitted after both first snapshots arrive and
    // then completes; if either source never emits, nothing is emitted.
    emitAll(interactor.groupRepository.observeGroupsCo(GroupsCollectionType.BUSINESS_UNITS).take(1).combineLatestWithPair(
        interactor.groupRepository.observeGroupsCo(GroupsCollectionType.DEPARTMENTS).take(1),
    ))
}
