package com.vallelix.controller.recipient

import android.content.Context
import com.vallelix.module.data.model.api.response.GroupTypeResponse
import nl.vallelix.pennconnect.R

/**
 * Labels of the group pickers, built from the network's group type names (types) by group type id.
 */
class RecipientsStringProvider(private val context: Context) {

    /** The type's name; empty when the network has no such type. */
    fun getGroupTypeName(id: String?, types: List<GroupTypeResponse>): String =
        findName(id, types).orEmpty()

    /** The header above groups of the type; null when the network has no such type. */
    fun getGroupTypeHeader(id: String?, types: List<GroupTypeResponse>): String? =
        findName(id, types)

    /** The title above the child groups of the type under parentName, e.g. "Department of North". */
    fun getGroupTypeChildGroupsTitle(id: String?, parentName: String, types: List<GroupTypeResponse>): String =
        context.getString(R.string.GROUP_TYPE_CHILD_GROUPS_TITLE, getGroupTypeName(id, types), parentName)

    /** The type and the parent of a local department, e.g. "Department, North"; null for an unknown type. */
    fun getLocalDepartmentDescription(id: String?, parentTitle: String, types: List<GroupTypeResponse>): String? =
        findName(id, types)?.let { context.getString(R.string.GROUP_TYPE_WITH_PARENT, it, parentTitle) }

    /**
     * Takes the first type whose id equals id, so duplicate ids resolve to the earliest in the
     * list. No match, an empty list, or a null id with no null-id type all give null. Callers turn
     * null into an empty name or no text.
     */
    private fun findName(id: String?, types: List<GroupTypeResponse>): String? =
        types.firstOrNull { it.id == id }?.name
}
