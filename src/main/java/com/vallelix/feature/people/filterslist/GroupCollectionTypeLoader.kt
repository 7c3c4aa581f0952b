/*
 * Works out which collection type to load for the action's group eid, then emits it paired with
 * the eid that the page query uses as its location.
 */
package com.vallelix.feature.people.filterslist

import com.vallelix.module.data.model.domain.GroupsCollectionType
import com.vallelix.ui.models.RootGroupEid
import kotlinx.coroutines.flow.FlowCollector

internal class GroupCollectionTypeLoader(
    private val interactor: SelectGroupsInteractor,
    private val action: SelectGroupsAction.LoadGroups
) {
    suspend operator fun invoke(collector: FlowCollector<Pair<GroupsCollectionType, String?>>) {
        val locationEid: String?

        // Root groups are not fetched and carry no group eid
        val collectionType = if (RootGroupEid.parse(action.groupEid) != null) {
            locationEid = null
            interactor.getGroupCollectionTypeForRootGroup(action.groupEid)
        } else {
            val group = interactor.fetchGroup(action.groupEid)
            locationEid = group.eid
            interactor.getGroupCollectionType(group.groupType)
        }

        collector.emit(collectionType to locationEid)
    }
}
