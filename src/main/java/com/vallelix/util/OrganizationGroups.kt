/*
 * Builds the three top-level group entries as SelectGroupUiModel values whose groupEid is the
 * RootGroupEid enum name. getRootGroup picks one of the three factory methods by enum value, and
 * each factory uses getGroupTextAvatar for its icon text. The business-unit and department entries
 * take their display name from the group-type response list, while the all-people entry uses fixed
 * provider strings. The class holds no state beyond the three injected providers, so its methods
 * can be called in any order.
 */
package com.vallelix.util

import com.vallelix.controller.recipient.RecipientViewHolder
import com.vallelix.controller.recipient.RecipientsStringProvider
import com.vallelix.module.data.model.api.response.GroupTypeResponse
import com.vallelix.module.data.model.domain.GroupType
import com.vallelix.ui.models.RootGroupEid
import com.vallelix.ui.models.SelectGroupUiModel
import com.vallelix.usecase.IconStringProvider
import com.vallelix.usecase.StringProvider

class OrganizationGroups(
    private val recipientsStringProvider: RecipientsStringProvider,
    private val iconStringProvider: IconStringProvider,
    private val stringProvider: StringProvider
) {
    /**
     * Only the list is forwarded, so hideDescription and hasChildren keep their false defaults
     * here, and the all-people branch ignores the list entirely.
     */
    fun getRootGroup(rootGroupEid: RootGroupEid, groupTypeResponseList: List<GroupTypeResponse>) =
        when (rootGroupEid) {
            RootGroupEid.ALL_PEOPLE -> createAllPeopleRootGroup()
            RootGroupEid.BUSINESS_UNIT -> createBusinessUnitsRootGroup(groupTypeResponseList)
            RootGroupEid.GLOBAL_DEPARTMENT -> createGlobalDepartmentsRootGroup(groupTypeResponseList)
        }

    /**
     * Passing hideDescription as true leaves description null, while the name is always the
     * provider's all-people title.
     */
    fun createAllPeopleRootGroup(hideDescription: Boolean = false) = SelectGroupUiModel(
        groupEid = RootGroupEid.ALL_PEOPLE.name,
        groupType = GroupType.NETWORK,
        avatarText = getGroupTextAvatar(GroupType.NETWORK),
        name = stringProvider.allPeopleTitle,
        description = if (hideDescription) null else stringProvider.allPeopleDescription
    )

    /**
     * The name comes from looking up the BUSINESS_UNITS_PARENT type id in the response list, and a
     * null result becomes an empty string, so an unmatched list yields an entry with a blank name.
     */
    fun createBusinessUnitsRootGroup(
        groupTypeResponseList: List<GroupTypeResponse>,
        hasChildren: Boolean = false
    ) = SelectGroupUiModel(
        groupEid = RootGroupEid.BUSINESS_UNIT.name,
        groupType = GroupType.BUSINESS_UNIT,
        avatarText = getGroupTextAvatar(GroupType.BUSINESS_UNIT),
        name = recipientsStringProvider.getGroupTypeName(
            RecipientViewHolder.Type.BUSINESS_UNITS_PARENT.groupTypeId,
            groupTypeResponseList
        ).orEmpty(),
        hasChildren = hasChildren
    )

    /**
     * Same as the business-unit entry, but the name is looked up by the DEPARTMENTS_PARENT type id
     * and the entry is typed DEPARTMENT.
     */
    fun createGlobalDepartmentsRootGroup(
        groupTypeResponseList: List<GroupTypeResponse>,
        hasChildren: Boolean = false
    ) = SelectGroupUiModel(
        groupEid = RootGroupEid.GLOBAL_DEPARTMENT.name,
        groupType = GroupType.DEPARTMENT,
        avatarText = getGroupTextAvatar(GroupType.DEPARTMENT),
        name = recipientsStringProvider.getGroupTypeName(
            RecipientViewHolder.Type.DEPARTMENTS_PARENT.groupTypeId,
            groupTypeResponseList
        ).orEmpty(),
        hasChildren = hasChildren
    )

    /**
     * LOCAL_DEPARTMENT shares the sitemap icon with DEPARTMENT, and any other group type gets null
     * avatar text.
     */
    fun getGroupTextAvatar(groupType: GroupType) = when (groupType) {
        GroupType.NETWORK -> iconStringProvider.getUsers()
        GroupType.BUSINESS_UNIT -> iconStringProvider.getBuilding()
        GroupType.DEPARTMENT -> iconStringProvider.getSitemap()
        GroupType.LOCAL_DEPARTMENT -> iconStringProvider.getSitemap()
        else -> null
    }
}
