/*
 * Shows and acts on the comments of one message, keeping one CommentsListState in LiveData. Every
 * state change goes through update, which copies the current state. Asynchronous work runs through
 * launchReportingErrors, which turns a failure into the error OneShot and clears isLoading. Pages
 * from the server are saved through dbHandler, and the list is rebuilt from storage by
 * storedComments, which adds the network, any translation and the expanded flags. Call init first:
 * it sets parentEid and starts listening for storage updates, and the network is fetched by the
 * first loadMore. Until both are known, rebuilding the list does nothing.
 */
package com.vallelix.viewmodel.comments

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.domain.CommentModel
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.DBUpdateTrigger
import com.vallelix.storage.repository.DBUpdateTriggerIndex
import com.vallelix.storage.repository.message.TranslationRepository
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.CommentUiModel
import com.vallelix.ui.models.Reactable
import com.vallelix.ui.models.UserStateUiModel
import com.vallelix.ui.models.mappers.CommentUiMappers
import com.vallelix.ui.navigation.Destination
import com.vallelix.usecase.DownloadFileUseCase
import com.vallelix.usecase.ReactMessageUseCase
import com.vallelix.usecase.StringProvider
import com.vallelix.viewmodel.ViewModelUiState
import com.vallelix.viewmodel.rx.OneShot
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The comments of one message: the pages loaded from the server are stored, and the list shown is
 * always the stored one, so every stored change (a reaction at once, an edit, a deletion) shows.
 */
class CommentsListViewModel(
    private val dbHandler: IDBHandler,
    private val vallelixServiceCo: VallelixServiceCo,
    private val reactMessageUseCase: ReactMessageUseCase,
    private val downloadFileUseCase: DownloadFileUseCase,
    private val commentUiMappers: CommentUiMappers,
    private val translationRepository: TranslationRepository,
    private val dbUpdateTrigger: DBUpdateTrigger,
    private val stringProvider: StringProvider,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel(), ViewModelUiState<CommentsListState> {

    /**
     * Starts with a default state, so the non-null assertion in update always holds.
     */
    private val uiState = MutableLiveData(CommentsListState())
    /**
     * Set once by init; it also makes later init calls return at once and names the message whose
     * stored comments are listed and filtered in blockUser.
     */
    private var parentEid: String? = null
    /**
     * Cached after the first successful load in loadMore; until then storedComments returns null.
     */
    private var network: NetworkResponse? = null
    /**
     * Eids of the comments the user expanded, kept only in this view model so they stay expanded
     * whenever the list is rebuilt.
     */
    private val expandedEids = mutableSetOf<String>()

    override fun observeUiState(owner: LifecycleOwner, observer: Observer<CommentsListState>) {
        uiState.observe(owner, observer)
    }

    /** Loads the first page; a new view of the same screen keeps what is loaded. */
    fun init(networkEid: String, parentEid: String) {
        // Only the first call counts, even if a later one passes another parentEid.
        if (this.parentEid != null) return
        this.parentEid = parentEid
        // Runs as long as viewModelScope; each trigger rebuilds the list from storage.
        viewModelScope.launch {
            // Every write of a stored message fires the Tasks index.
            dbUpdateTrigger.observeCo(DBUpdateTriggerIndex.Tasks).collect { showStoredComments() }
        }
        loadMore(networkEid, parentEid, 0)
    }

    /** The page after the first offset comments; offset 0 loads the first page again, in place of the stored ones. */
    fun loadMore(networkEid: String, parentEid: String, offset: Int) {
        // Cleared at the end of the block, or by launchReportingErrors on failure.
        update { copy(isLoading = true) }
        launchReportingErrors {
            // If this fails, network stays null and the next loadMore tries again.
            if (network == null) network = loadNetwork(networkEid)
            val page = vallelixServiceCo.getComments(networkEid, parentEid, offset, PAGE_SIZE)
            withContext(ioDispatcher) {
                // With offset 0 only the new page is saved; otherwise the stored comments plus the
                // page, e.g. 10 stored and 4 new are saved as 14.
                val earlier = if (offset == 0) emptyList() else dbHandler.getComments(parentEid)
                dbHandler.saveComments(earlier + page, parentEid)
            }
            val comments = storedComments()
            // A full page (10 of PAGE_SIZE 10) keeps hasMore true, while 4 ends it; a null list
            // keeps the comments already shown.
            update { copy(isLoading = false, showComments = true, hasMore = page.size == PAGE_SIZE, comments = comments ?: this.comments) }
        }
    }

    /** A tap toggles the user's reaction; a long press gives the picked type, also in place of another one. */
    fun changeReaction(networkEid: String, reactable: Reactable, type: ReactableModel.ReactionType, isLongClick: Boolean) {
        // A tap on an unreacted comment, or any long press, gives true; a tap on a reacted comment
        // gives false.
        val reacted = isLongClick || !reactable.reactions.isReacted
        launchReportingErrors {
            // The state is not changed here; a failure reaches the error OneShot.
            withContext(ioDispatcher) { reactMessageUseCase.execute(networkEid, reactable.eid, reacted, type) }
        }
    }

    /** An anonymised author has no profile to show. */
    fun onAuthorClicked(networkEid: String, comment: CommentUiModel) {
        // Anonymized takes precedence over a present authorEid; a comment that is not anonymized
        // and has no authorEid does nothing.
        when {
            comment.authorState == UserStateUiModel.ANONYMIZED -> update { copy(blockNavigateToAnonymizedAuthor = OneShot(Unit)) }
            comment.authorEid != null -> update { copy(navigateToAuthor = OneShot(comment.authorEid)) }
        }
    }

    fun expandComment(comment: CommentUiModel) {
        expandedEids += comment.eid
        // The list is rebuilt from storage so that the flag shows; nothing changes until the
        // network is loaded.
        viewModelScope.launch { showStoredComments() }
    }

    fun handleUrlClick(url: String) {
        // The screen opens the link once, through the OneShot.
        update { copy(navigateTo = OneShot(Destination.Link(url))) }
    }

    fun deleteComment(networkEid: String, eid: String) = launchReportingErrors {
        // The stored message is marked deleted only after the server call succeeds; a failure
        // leaves it as it was.
        vallelixServiceCo.deleteMessage(networkEid, eid)
        withContext(ioDispatcher) { dbHandler.softDeleteMessage(eid, true) }
        update { copy(showSnackbar = OneShot(stringProvider.commentDeleted)) }
    }

    /** The edit screen is titled after the message commented on, when that message is stored. */
    fun onEditComment(parentEid: String, eid: String) = launchReportingErrors {
        // Uses the generic title when the parent message is not stored or has no title.
        val title = withContext(ioDispatcher) { dbHandler.getMessage(parentEid)?.title } ?: stringProvider.editCommentTitle
        update { copy(navigateToEditComment = OneShot(CommentsListState.EditComment(eid, title))) }
    }

    fun translate(networkEid: String, parentEid: String, eid: String) = launchReportingErrors {
        // The translation is kept in translationRepository, apart from the stored message, and
        // storedComments maps it into the comment.
        val translation = vallelixServiceCo.translateMessage(networkEid, eid)
        translationRepository.put(eid, TranslationModel(translation.title, translation.text))
        showStoredComments()
    }

    fun removeTranslation(parentEid: String, eid: String) {
        // Rebuilding the list shows the comment in its own language again.
        translationRepository.remove(eid)
        viewModelScope.launch { showStoredComments() }
    }

    fun reportMessage(networkEid: String, eid: String) = launchReportingErrors {
        vallelixServiceCo.reportMessage(networkEid, eid)
        update { copy(showSnackbar = OneShot(stringProvider.messageReported)) }
    }

    fun reportUser(networkEid: String, authorEid: String) = launchReportingErrors {
        vallelixServiceCo.reportUser(networkEid, authorEid)
        update { copy(showSnackbar = OneShot(stringProvider.userReported)) }
    }

    /** The blocked comment is no longer stored. */
    fun blockMessage(networkEid: String, eid: String) = launchReportingErrors {
        // Removed locally only after the server call succeeds.
        vallelixServiceCo.blockMessage(networkEid, eid)
        withContext(ioDispatcher) { dbHandler.removeMessage(eid) }
        update { copy(showSnackbar = OneShot(stringProvider.messageBlocked)) }
    }

    /** The blocked user's comments here are no longer stored. */
    fun blockUser(networkEid: String, authorEid: String) = launchReportingErrors {
        vallelixServiceCo.blockUser(networkEid, authorEid)
        withContext(ioDispatcher) {
            // Before init there is no parentEid, so nothing is removed locally. Only comments
            // whose embedded author matches are removed.
            parentEid?.let { parent ->
                dbHandler.getComments(parent).filter { it.embedded?.author?.eid == authorEid }.forEach { dbHandler.removeMessage(it.eid) }
            }
        }
        update { copy(showSnackbar = OneShot(stringProvider.userBlocked)) }
    }

    fun downloadFile(networkEid: String, file: AttachmentUiModel.File) = launchReportingErrors {
        // Only a SecurityException becomes a storage permission request; any other failure reaches
        // the error OneShot.
        try {
            val saved = downloadFileUseCase.execute(file.url, file.name)
            update { copy(showSnackbar = OneShot(stringProvider.fileDownloaded(saved.name))) }
        } catch (e: SecurityException) {
            update { copy(askForStoragePermission = OneShot(Unit)) }
        }
    }

    /**
     * Uses the stored network first; otherwise fetches it from the server and stores it.
     */
    private suspend fun loadNetwork(networkEid: String): NetworkResponse =
        withContext(ioDispatcher) { dbHandler.getNetwork(networkEid) }
            ?: vallelixServiceCo.getNetwork(networkEid).also { withContext(ioDispatcher) { dbHandler.addNetwork(it) } }

    private suspend fun showStoredComments() {
        storedComments()?.let { comments -> update { copy(comments = comments) } }
    }

    /** Null until the network is known (it decides whether comments can be translated). */
    private suspend fun storedComments(): List<CommentUiModel>? {
        val parentEid = parentEid ?: return null
        val network = network ?: return null
        val stored = withContext(ioDispatcher) { dbHandler.getComments(parentEid) }
        // The expanded state from expandedEids is applied after mapping.
        return stored.map { message ->
            // These are a message's comments, not comments on a profile.
            commentUiMappers.mapToUiModel(
                CommentModel.fromResponse(message), network, false, translationRepository.get(message.eid), null
            ).let { if (it.eid in expandedEids) it.copy(isExpanded = true) else it }
        }
    }

    private fun update(change: CommentsListState.() -> CommentsListState) {
        // Must run on the main thread for LiveData; viewModelScope runs there, and each
        // withContext returns to it.
        uiState.value = uiState.value!!.change()
    }

    private fun launchReportingErrors(block: suspend () -> Unit) {
        viewModelScope.launch {
            try {
                // Each action runs in its own coroutine, so several can run at once.
                block()
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope is not shown as an error.
                throw e
            } catch (e: Throwable) {
                // Also ends loading, so a failed loadMore does not leave the spinner running.
                update { copy(isLoading = false, error = OneShot(e)) }
            }
        }
    }

    companion object {
        /**
         * Page size asked of the server; a page of exactly this size sets hasMore.
         */
        const val PAGE_SIZE = 10
    }
}
