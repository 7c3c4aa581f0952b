package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/**
 * One page of users; total counts every user of the query, not only this page.
 */
data class UsersResponse(
    @SerializedName("_embedded")
    val embedded: Embedded,
    @SerializedName("total")
    val total: Int,
) {
    /**
     * Holds only this page's users, so their count may be below total.
     */
    data class Embedded(
        @SerializedName("users")
        val users: List<UserResponse>,
    )
}
