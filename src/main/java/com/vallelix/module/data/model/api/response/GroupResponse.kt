/*
 * Parses a group from JSON. eid is required and the other fields are nullable or defaulted. parent
 * gives the eid and name of the group's parent, and the JSON key contentReadable is read into
 * isContentReadable.
 */
package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName
import com.vallelix.module.data.model.domain.GroupType

data class GroupResponse(
    @SerializedName("eid")
    val eid: String,
    @SerializedName("networkEid")
    val networkEid: String?,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("groupType")
    val groupType: GroupType? = null,
    @SerializedName("defaultEmblemThumbnailUrl")
    val defaultEmblemThumbnailUrl: String? = null,
    @SerializedName("parent")
    val parent: Parent? = null,
    @SerializedName("contentReadable")
    val isContentReadable: Boolean = true,
) {
    data class Parent(
        @SerializedName("eid")
        val eid: String,
        @SerializedName("name")
        val name: String,
    )
}
