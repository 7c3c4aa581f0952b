/*
 * A user as the app shows it; fromResponse copies a UserResponse, with a missing full name
 * becoming a Name holding an empty string and the thumbnail used as the avatar.
 */
package com.vallelix.module.data.model.domain

import com.vallelix.module.data.model.api.response.UserResponse

data class UserModel(
    val eid: String,
    val name: Name,
    val avatarUrl: String?,
    val isExternal: Boolean?,
) {
    data class Name(val fullName: String)

    companion object {
        fun fromResponse(user: UserResponse) = UserModel(
            eid = user.eid,
            name = Name(user.fullName.orEmpty()),
            avatarUrl = user.avatarThumbnailUrl,
            isExternal = user.external
        )
    }
}
