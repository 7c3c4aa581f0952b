/*
 * The requests the group picker can make: a network's root level, a subscription to one group's
 * data, or a page of groups from an offset.
 */
package com.vallelix.feature.people.filterslist

sealed class SelectGroupsAction {
    data class GetRootScreen(val networkEid: String) : SelectGroupsAction()

    data class SubscribeToGroupsData(val networkEid: String, val groupEid: String) :
        SelectGroupsAction()

    data class LoadGroups(val networkEid: String, val groupEid: String, val offset: Int) :
        SelectGroupsAction()
}
