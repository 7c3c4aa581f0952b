package com.vallelix.feature.user.list

import com.vallelix.module.data.model.api.response.UserResponse

/**
 * One row of the user list: the user's name and first email address, if any.
 */
data class UserListItem(val eid: String, val name: String, val email: String?) {
    companion object {
        /**
         * A missing full name becomes "". Only the first email address is kept, and it is null
         * when the user has none.
         */
        fun fromResponse(user: UserResponse) = UserListItem(
            eid = user.eid,
            name = user.fullName.orEmpty(),
            email = user.emailAddresses?.firstOrNull()?.email
        )
    }
}
