package com.vallelix.feature.user.list

sealed class UserListResult {
    /**
     * Emitted before each page request.
     */
    object LoadingStarted : UserListResult()

    /**
     * A page of users; offset 0 starts the list anew, a later offset continues it.
     */
    data class UsersLoaded(val users: List<UserListItem>, val offset: Int, val hasMore: Boolean) : UserListResult()

    /**
     * Any failure of a page request.
     */
    data class Error(val throwable: Throwable) : UserListResult()
}
