/*
 * Defines the closed set of outcomes that loading groups for selection can produce: failures,
 * loading start and end, whether more pages exist, a loaded list, and root-screen data. Because
 * the class is sealed, a `when` over it can cover every case.
 */
package com.vallelix.feature.people.filterslist

import com.vallelix.module.data.model.api.response.GroupTypeResponse
import com.vallelix.module.data.model.domain.GroupModel

sealed class SelectGroupsResults {
    data class Error(val throwable: Throwable) : SelectGroupsResults()
    object LoadingStarted : SelectGroupsResults()
    object LoadingFinished : SelectGroupsResults()
    object LoadingFailed : SelectGroupsResults()
    data class HasMore(val hasMore: Boolean) : SelectGroupsResults()
    /**
     * Here parentGroupModel may be null but parentEid may not, so consumers always get a parent id
     * string even without a parent model.
     */
    data class GroupsLoaded(
        val groups: List<GroupModel>,
        val groupsTypeResponseList: List<GroupTypeResponse>,
        val parentGroupModel: GroupModel?,
        val parentEid: String
    ) : SelectGroupsResults()

    /**
     * Unlike in GroupsLoaded, groups is nullable here, so consumers must handle a missing list.
     */
    data class LoadRootScreen(
        val hasBusinessUnit: Boolean,
        val hasDepartment: Boolean,
        val groupTypeResponse: List<GroupTypeResponse>,
        val groups: List<GroupModel>?
    ) :
        SelectGroupsResults()
}
