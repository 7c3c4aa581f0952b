/*
 * Turns LoadUsers actions into results. Each action asks the service for a page of PAGE_SIZE (20)
 * users at its offset, and flatMapLatest cancels a fetch still running when a newer action
 * arrives. Every fetch emits LoadingStarted first, then UsersLoaded, or Error if an exception is
 * thrown.
 */
package com.vallelix.feature.user.list

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.viewmodel.rx.CoInteractor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class UserListInteractor(
    private val vallelixServiceCo: VallelixServiceCo
) : CoInteractor<UserListAction, UserListResult> {

    override fun actionProcessor(action: Flow<UserListAction>): Flow<UserListResult> =
        action.filterIsInstance<UserListAction.LoadUsers>().flatMapLatest { loadUsers(it) }

    private fun loadUsers(action: UserListAction.LoadUsers): Flow<UserListResult> = flow<UserListResult> {
        val page = vallelixServiceCo.getUsers(action.networkEid, action.groupEid, action.offset, PAGE_SIZE)
        val users = page.embedded.users
        // hasMore compares the users reached with the server total. Offset 40 plus 20 users
        // against a total of 60 gives false; against 61 it gives true.
        emit(
            UserListResult.UsersLoaded(
                users.map(UserListItem::fromResponse),
                action.offset,
                hasMore = action.offset + users.size < page.total
            )
        )
    }
        .onStart { emit(UserListResult.LoadingStarted) }
        .catch { emit(UserListResult.Error(it)) }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
