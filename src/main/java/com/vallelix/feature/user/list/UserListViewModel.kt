/*
 * Holds the user list state. loadUsers posts the action that starts a fetch, and the reducer folds
 * each result into a new UserListState. A page at offset 0 replaces the list and a later page is
 * appended. A loaded page sets a fresh checkLoadMore and an error sets a fresh error; both clear
 * isLoading.
 */
package com.vallelix.feature.user.list

import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.OneShot

class UserListViewModel(
    interactor: UserListInteractor
) : CoViewModel<UserListAction, UserListResult, UserListState>(interactor) {

    override fun getDefaultState(): UserListState =
        UserListState(emptyList(), false, false, OneShot.empty(), OneShot.empty())

    override fun stateReducer(): (UserListState, UserListResult) -> UserListState = { prevState, result ->
        when (result) {
            is UserListResult.LoadingStarted -> prevState.copy(isLoading = true)
            is UserListResult.UsersLoaded -> prevState.copy(
                users = if (result.offset == 0) result.users else prevState.users + result.users,
                isLoading = false,
                hasMore = result.hasMore,
                checkLoadMore = OneShot(Unit)
            )
            is UserListResult.Error -> prevState.copy(isLoading = false, error = OneShot(result.throwable))
        }
    }

    fun loadUsers(networkEid: String, groupEid: String?, offset: Int) {
        postAction(UserListAction.LoadUsers(networkEid, groupEid, offset))
    }
}
