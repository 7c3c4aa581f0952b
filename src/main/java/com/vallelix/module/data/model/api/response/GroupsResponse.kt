package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/**
 * One page of groups; total counts every group of the query, not only this page.
 */
data class GroupsResponse(
    @SerializedName("_embedded")
    val embedded: Embedded,
    @SerializedName("total")
    val total: Int,
) {
    /**
     * The page's groups arrive wrapped under "_embedded", beside total.
     */
    data class Embedded(
        @SerializedName("groups")
        val groups: List<GroupResponse>,
    )
}
