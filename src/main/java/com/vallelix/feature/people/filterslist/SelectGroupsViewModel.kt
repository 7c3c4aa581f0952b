/*
 * Turns group-picker requests into SelectGroupsState for a people filter list. loadRootScreen and
 * loadGroups post actions to the interactor, and each result comes back through stateReducer. The
 * root screen shows either the loaded groups with an "all people" entry in front, or three fixed
 * root groups. A drill-down level shows the child groups, with a header and subtitle built by
 * getHeaders. Every action carries the networkEid that was read from shared storage when the view
 * model was created.
 */
package com.vallelix.feature.people.filterslist

import com.vallelix.controller.recipient.RecipientViewHolder.Type
import com.vallelix.controller.recipient.RecipientsStringProvider
import com.vallelix.module.data.model.api.response.GroupTypeResponse
import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.module.data.model.domain.GroupType
import com.vallelix.ui.models.RootGroupEid
import com.vallelix.ui.models.SelectGroupUiModel
import com.vallelix.util.OrganizationGroups
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.OneShot

class SelectGroupsViewModel(
    interactor: SelectGroupsInteractor,
    sharedStorageUtils: SharedStorageUtils,
    private val organizationGroups: OrganizationGroups,
    private val recipientsStringProvider: RecipientsStringProvider
) : CoViewModel<SelectGroupsAction, SelectGroupsResults, SelectGroupsState>(interactor) {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var listHeader: String

    /**
     * The !! makes construction throw if shared storage holds no network eid. The value is read
     * only once, so later changes in storage are not seen unless this var is reassigned.
     */
    var networkEid: String = sharedStorageUtils.networkEid!!

    /**
     * Starts with no pending one-shot events, both flags false, an empty list and null for the
     * other fields.
     */
    override fun getDefaultState(): SelectGroupsState =
        SelectGroupsState(OneShot.empty(), false, false, emptyList(), null, OneShot.empty(), null, null)

    override fun stateReducer(): (SelectGroupsState, SelectGroupsResults) -> SelectGroupsState = { prevState, result ->
        when (result) {
            is SelectGroupsResults.LoadingStarted -> prevState.copy(isLoading = true)
            is SelectGroupsResults.LoadingFinished -> prevState.copy(isLoading = false, checkLoadMore = OneShot(Unit))
            is SelectGroupsResults.LoadingFailed -> prevState.copy(isLoading = false)
            is SelectGroupsResults.Error -> prevState.copy(error = OneShot(result.throwable))
            is SelectGroupsResults.LoadRootScreen -> {
                // The "all people" group always comes first, followed by the loaded groups
                val groups = result.groups?.map {
                    toSelectGroupUiModel(it).copy(
                        description = getGroupDescription(it, result.groupTypeResponse),
                        hasChildren = false
                    )
                }?.toMutableList<SelectGroupUiModel>()?.apply {
                    add(0, organizationGroups.createAllPeopleRootGroup(true))
                } ?: setRootGroupsForInternalUser(
                    result.hasBusinessUnit,
                    result.hasDepartment,
                    result.groupTypeResponse
                )

                // The root screen never shows a list header, so any header left from a deeper
                // level is cleared.
                prevState.copy(selectGroupUiModelList = groups, listHeader = null)
            }
            is SelectGroupsResults.GroupsLoaded -> {
                val (header, subTitle) = getHeaders(result.parentGroupModel, result.parentEid, result.groupsTypeResponseList)
                val parentGroup = result.parentGroupModel?.let {
                    toSelectGroupUiModel(it).copy(hasChildren = false)
                }
                prevState.copy(
                    parentHeader = header,
                    selectGroupUiModelList = result.groups.map { toSelectGroupUiModel(it) },
                    listHeader = subTitle.takeIf { result.groups.isNotEmpty() },
                    parentGroupUiModel = parentGroup
                )
            }
            is SelectGroupsResults.HasMore -> prevState.copy(hasMore = result.hasMore)
        }
    }

    fun loadRootScreen() {
        postAction(SelectGroupsAction.GetRootScreen(networkEid))
    }

    /**
     * Two actions are posted in order: first the page is fetched, then a subscription for that
     * group's data is requested. Every call posts another subscribe action.
     */
    fun loadGroups(groupEid: String, page: Int) {
        postAction(SelectGroupsAction.LoadGroups(networkEid, groupEid, page))
        postAction(SelectGroupsAction.SubscribeToGroupsData(networkEid, groupEid))
    }

    private fun setRootGroupsForInternalUser(
        hasBusinessUnit: Boolean,
        hasDepartment: Boolean,
        groupTypes: List<GroupTypeResponse>,
    ): List<SelectGroupUiModel> = listOf(
        organizationGroups.createAllPeopleRootGroup(),
        organizationGroups.createBusinessUnitsRootGroup(groupTypes, hasBusinessUnit),
        organizationGroups.createGlobalDepartmentsRootGroup(groupTypes, hasDepartment)
    )

    /**
     * Only business units are marked as having children, so only they can be opened further.
     */
    private fun toSelectGroupUiModel(model: GroupModel): SelectGroupUiModel =
        SelectGroupUiModel(
            groupEid = model.eid,
            parentEid = model.parent?.eid,
            groupType = model.groupType,
            avatarText = organizationGroups.getGroupTextAvatar(groupType = model.groupType),
            avatarUrl = model.defaultEmblemThumbnailUrl,
            name = model.name,
            hasChildren = model.groupType == GroupType.BUSINESS_UNIT
        )

    private fun getHeaders(
        groupModel: GroupModel?,
        eid: String?,
        groupTypes: List<GroupTypeResponse>
    ): Pair<String?, String> {
        // The header is null when there is no parent group. It is an empty string when the parent
        // is neither a department nor a business unit.
        val header = if (groupModel == null) null else when (groupModel.groupType) {
            GroupType.DEPARTMENT -> recipientsStringProvider.getGroupTypeHeader(
                Type.DEPARTMENTS_PARENT.groupTypeId, groupTypes
            )

            GroupType.BUSINESS_UNIT -> recipientsStringProvider.getGroupTypeHeader(
                Type.BUSINESS_UNIT_WITH_CHILDREN.groupTypeId, groupTypes
            )

            else -> ""
        }

        // A root eid is matched by its enum name. For example, eid "GLOBAL_DEPARTMENT" gives the
        // departments type name. Other root values give "".
        val subTitle = if (RootGroupEid.parse(eid) != null) {
            when (eid) {
                RootGroupEid.BUSINESS_UNIT.name -> recipientsStringProvider.getGroupTypeName(
                    Type.BUSINESS_UNITS_PARENT.groupTypeId,
                    groupTypes
                )

                RootGroupEid.GLOBAL_DEPARTMENT.name -> recipientsStringProvider.getGroupTypeName(
                    Type.DEPARTMENTS_PARENT.groupTypeId,
                    groupTypes
                )

                else -> ""
            }
        } else {
            // For a non-root eid, only a business-unit parent gets a title, built from its name.
            // Any other parent gives "".
            if (groupModel?.groupType == GroupType.BUSINESS_UNIT)
                recipientsStringProvider.getGroupTypeChildGroupsTitle(
                    Type.DEPARTMENT.groupTypeId,
                    groupModel.name,
                    groupTypes
                )
            else ""
        }
        return Pair(header, subTitle)
    }

    private fun getGroupDescription(
        group: GroupModel,
        groupTypes: List<GroupTypeResponse>
    ): String? {
        val parentTitle = group.parent?.name
        // Local and ordinary departments share the department type id. Every other type, including
        // business units, uses the business-unit id.
        val groupTypeId = if (group.groupType == GroupType.LOCAL_DEPARTMENT || group.groupType == GroupType.DEPARTMENT) {
            Type.DEPARTMENT.groupTypeId
        } else {
            Type.BUSINESS_UNIT.groupTypeId
        }
        return when {
            // With a parent, for example a department whose parent is named "Sales", the
            // description names that parent. Without one it falls back to the type header. It is
            // null only if the chosen type id is null.
            groupTypeId != null && parentTitle != null -> recipientsStringProvider.getLocalDepartmentDescription(
                groupTypeId, parentTitle, groupTypes
            )

            groupTypeId != null -> recipientsStringProvider.getGroupTypeHeader(groupTypeId, groupTypes)
            else -> null
        }
    }
}
