/*
 * A group as the app uses it; fromResponse builds one from a server GroupResponse, turning a
 * missing name into an empty string and keeping only the parent's eid and name.
 */
package com.vallelix.module.data.model.domain

import com.vallelix.module.data.model.api.response.GroupResponse

data class GroupModel(
    val eid: String,
    val name: String,
    val groupType: GroupType,
    val defaultEmblemThumbnailUrl: String?,
    val parent: Parent?,
    val permissions: Permissions,
) {
    data class Parent(val eid: String, val name: String)

    /**
     * Copied from the response's isContentReadable flag.
     */
    data class Permissions(val isContentReadable: Boolean)

    companion object {
        /** A group without a type from the server is a basic group. */
        fun fromResponse(group: GroupResponse) = GroupModel(
            eid = group.eid,
            name = group.name.orEmpty(),
            groupType = group.groupType ?: GroupType.BASIC,
            defaultEmblemThumbnailUrl = group.defaultEmblemThumbnailUrl,
            parent = group.parent?.let { Parent(it.eid, it.name) },
            permissions = Permissions(group.isContentReadable)
        )
    }
}
