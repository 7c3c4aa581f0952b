package com.vallelix.feature.user.list

import com.vallelix.ui.state.UiStateWithId
import com.vallelix.ui.state.UiStateWithIdDelegate
import com.vallelix.viewmodel.rx.OneShot

/**
 * checkLoadMore follows each loaded page, so the list asks for the next one when the page does
 * not fill the screen.
 */
data class UserListState(
    val users: List<UserListItem>,
    val isLoading: Boolean,
    val hasMore: Boolean,
    val checkLoadMore: OneShot<Unit>,
    val error: OneShot<Throwable>
) : UiStateWithId by UiStateWithIdDelegate()
