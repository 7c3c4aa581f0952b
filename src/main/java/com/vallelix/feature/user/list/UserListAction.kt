package com.vallelix.feature.user.list

/**
 * Actions the user list posts to its interactor. LoadUsers is the only kind.
 */
sealed class UserListAction {
    /**
     * One page of the users of the network, or of the members of the group when groupEid is set,
     * starting at offset.
     */
    data class LoadUsers(val networkEid: String, val groupEid: String?, val offset: Int) : UserListAction()
}
