package com.vallelix.viewmodel.comments

import com.vallelix.ui.models.CommentUiModel
import com.vallelix.ui.navigation.Destination
import com.vallelix.ui.state.UiStateWithId
import com.vallelix.ui.state.UiStateWithIdDelegate
import com.vallelix.viewmodel.rx.OneShot

/**
 * The comments of one message. showComments turns true once the first page came from the server;
 * hasMore while the last page was full. The OneShots are what the screen does once: navigate,
 * inform or ask.
 */
data class CommentsListState(
    val isLoading: Boolean = false,
    val showComments: Boolean = false,
    val hasMore: Boolean = false,
    val comments: List<CommentUiModel> = emptyList(),
    val navigateToEditComment: OneShot<EditComment> = OneShot.empty(),
    val navigateToAuthor: OneShot<String> = OneShot.empty(),
    val blockNavigateToAnonymizedAuthor: OneShot<Unit> = OneShot.empty(),
    val askForStoragePermission: OneShot<Unit> = OneShot.empty(),
    val error: OneShot<Throwable> = OneShot.empty(),
    val showSnackbar: OneShot<String> = OneShot.empty(),
    val navigateTo: OneShot<Destination> = OneShot.empty(),
) : UiStateWithId by UiStateWithIdDelegate() {

    /** The comment to edit, and the title of the edit screen. */
    data class EditComment(val commentEid: String, val composeTitle: String)
}
