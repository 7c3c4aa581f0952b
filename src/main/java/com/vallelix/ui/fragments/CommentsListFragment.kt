/*
 * Shows the comments under one parent item of a network as a scrolling list, and turns taps on
 * those comments into view-model calls, analytics events and screen launches. The fragment is
 * built with newInstance, which stores the network and parent ids as arguments. Once its view
 * exists, it injects dependencies, gets the view model, adds a comment delegate to the adapter,
 * subscribes to state and only then calls init. Each state replaces the list through a diff, shows
 * or hides the load-more control and the dividers, and acts on event fields that yield a value or
 * null. Choices made in the message options sheet come back through applyMessageAction.
 */
package com.vallelix.ui.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.vallelix.controller.adapter.DelegatableAdapter
import com.vallelix.controller.adapter.delegates.CommentDelegate
import com.vallelix.error.ErrorHandler
import com.vallelix.extensions.ViewUtils
import com.vallelix.extensions.makeSnackbar
import com.vallelix.extensions.sendAnalyticsForCheckReactorsComment
import com.vallelix.extensions.sendAnalyticsForReaction
import com.vallelix.extensions.sendAnalyticsForSeeReactions
import com.vallelix.extensions.startActivityOrInform
import com.vallelix.feature.compose.message.ComposeMessageActivity
import com.vallelix.feature.file.detail.FullscreenImageActivity
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.feature.reactions.ReactionsActivity
import com.vallelix.feature.user.profile.UserActivity
import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.ui.CommonDiffUtilCallback
import com.vallelix.ui.activities.EditHistoryActivity
import com.vallelix.ui.activities.VideoActivity
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.Reactable
import com.vallelix.ui.navigation.toIntent
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.util.DateUtil
import com.vallelix.util.Logger
import com.vallelix.util.PermissionUtil
import com.vallelix.util.argument
import com.vallelix.util.argumentOrNull
import com.vallelix.viewmodel.ViewBindingDelegate
import com.vallelix.viewmodel.ViewLifecycleAwareDelegate
import com.vallelix.viewmodel.comments.CommentsListState
import com.vallelix.viewmodel.comments.CommentsListViewModel

import dagger.android.support.AndroidSupportInjection

import io.noties.markwon.Markwon

import javax.inject.Inject

import nl.vallelix.pennconnect.R
import nl.vallelix.vallelix.databinding.FragmentCommentsListBinding

/**
 * Implements Observer so the fragment itself can be passed to observeUiState as the receiver of
 * every state.
 */
class CommentsListFragment : Fragment(), Observer<CommentsListState>,
    MessageOptionsFragment.ActionsListener {

    /**
     * These lateinit fields are filled only by AndroidSupportInjection.inject in onViewCreated, so
     * reading them in onCreateView or earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var dateUtil: DateUtil

    @Inject
    lateinit var analytics: AnalyticsWrapper

    @Inject
    lateinit var markwon: Markwon

    private lateinit var viewModel: CommentsListViewModel

    /**
     * The two ids live in the fragment arguments through the argument delegate and are passed into
     * almost every view-model call and intent builder below.
     */
    private var networkEid: String by argument()
    private var parentEid: String by argument()
    /**
     * Null when newInstance is called without a margin; it is forwarded unchanged to
     * CommentDelegate as horizontalMarginPx.
     */
    private var itemHorizontalMarginPx: Int? by argumentOrNull()

    private val adapter: DelegatableAdapter by ViewLifecycleAwareDelegate { DelegatableAdapter() }
    private val binding: FragmentCommentsListBinding by ViewBindingDelegate(FragmentCommentsListBinding::inflate)

    /**
     * Copied from the latest state in onChanged and checked by the load-more click listener, so a
     * tap while a load is running sends no second request.
     */
    private var isLoading: Boolean = false

    companion object {
        private val TAG: String = CommentsListFragment::class.java.simpleName

        fun newInstance(networkEid: String, parentEid: String, itemHorizontalMarginPx: Int? = null): CommentsListFragment {
            return CommentsListFragment().apply {
                this.networkEid = networkEid
                this.parentEid = parentEid
                this.itemHorizontalMarginPx = itemHorizontalMarginPx
            }
        }
    }

    /**
     * The layout comes from ViewBindingDelegate, so inflater and container are not used here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Injection runs here rather than in onAttach, which is why nothing before this line may
        // touch the injected fields.
        AndroidSupportInjection.inject(this)

        // The provider is scoped to this fragment, so a recreated view of the same fragment gets
        // the same view-model instance.
        viewModel = ViewModelProvider(this, viewModelFactory).get(CommentsListViewModel::class.java)

        setupCommentListFragment()
    }

    private fun setupCommentListFragment() {
        // Every callback either forwards to the view model with networkEid or opens a screen;
        // reaction callbacks also send analytics tagged "Comment".
        adapter.addDelegate(
            CommentDelegate(
                context = requireContext(),
                dateUtil = dateUtil,
                onOptionsClick = {
                    handleMessageOptions(it)
                },
                onAuthorClick = {
                    viewModel.onAuthorClicked(networkEid, it)
                },
                onReaction = { message, reactionModelType, isLongClick ->
                    viewModel.changeReaction(networkEid, message, reactionModelType, isLongClick)
                    analytics.sendAnalyticsForReaction(message, isLongClick, reactionModelType, "Comment")
                },
                onSeeReactionsClick = {
                    analytics.sendAnalyticsForSeeReactions("Comment")
                },
                onLikersClick = {
                    navigateToLikersScreen(it)
                    analytics.sendAnalyticsForCheckReactorsComment()
                },
                onAttachmentClick = { attachment ->
                    handleAttachmentClick(attachment)
                },
                onSliderItemClick = { attachment, position ->
                    navigateToSliderScreen(attachment, position)
                },
                onExpandCommentClick = {
                    viewModel.expandComment(it)
                },
                onLinkInURLClick = {
                    viewModel.handleUrlClick(it)
                },
                horizontalMarginPx = itemHorizontalMarginPx,
                markwon = markwon
            )
        )
        binding.commentsRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.commentsRecycler.adapter = adapter

        binding.commentsLoadMoreTextView.setOnClickListener {
            if (isLoading) return@setOnClickListener
            // The current item count is passed as the offset argument, e.g. 20 shown comments give
            // loadMore(networkEid, parentEid, 20); onRefresh passes 0 instead.
            viewModel.loadMore(networkEid, parentEid, adapter.items.size)
        }

        // Observation is set up before init so the states that init produces are delivered to
        // onChanged.
        viewModel.observeUiState(this, this)

        viewModel.init(networkEid, parentEid)
    }

    fun scrollToBottom() {
        // Scrolls to the last index, itemCount - 1; with 5 items the target is position 4.
        binding.commentsRecycler.smoothScrollToPosition(adapter.itemCount - 1)
    }

    override fun onChanged(state: CommentsListState?) {
        state?.run {
            // Qualified with the fragment label because inside run the receiver is the state,
            // which has its own isLoading.
            this@CommentsListFragment.isLoading = state.isLoading

            // The diff compares the adapter's current items with the new comments, so only changed
            // rows are rebound.
            adapter.setItemsWithDiffs(
                state.comments,
                CommonDiffUtilCallback(
                    adapter.items,
                    state.comments,
                )
            )

            // The load-more control and its divider appear only when showComments and hasMore are
            // both true.
            ViewUtils.setVisible(binding.commentsLoadMoreTextView, showComments && hasMore)
            ViewUtils.setVisible(binding.loadMoreCommentsDividerView.root, showComments && hasMore)

            // Each event field below is read with get and acted on only when it returns a non-null
            // value.
            navigateToEditComment.get(this)?.run {
                navigateToEditCommentActivity(commentEid, composeTitle)
            }

            navigateToAuthor.get(this)?.run {
                navigateToUserScreen(this)
            }

            // An anonymized author shows a toast instead of opening a profile.
            blockNavigateToAnonymizedAuthor.get(this)?.run {
                Toast.makeText(requireContext(), R.string.CONVERSATION_DELETED_USER_BANNER, Toast.LENGTH_SHORT).show()
            }

            error.get(this)?.run {
                ErrorHandler.handleError(requireActivity(), this)
            }

            showSnackbar.get(this)?.run {
                requireActivity().makeSnackbar(this, Snackbar.LENGTH_LONG).show()
            }

            // Both list dividers are hidden while there are no comments.
            ViewUtils.setVisible(binding.commentsDividerTop.root, comments.isNotEmpty())
            ViewUtils.setVisible(binding.commentsDividerBottom.root, comments.isNotEmpty())

            navigateTo.get(this)?.run {
                // Inside this run the receiver is the destination, so networkEid is read through
                // the fragment label; when toIntent returns null, no activity is started.
                toIntent(requireContext(), this@CommentsListFragment.networkEid)?.let {
                    requireContext().startActivityOrInform(it)
                }
            }

            // The boolean result of the permission check is ignored here; only the prompt matters.
            askForStoragePermission.get(this)?.let {
                PermissionUtil.ensureStoragePermission(requireActivity())
            }
        }
    }

    /**
     * EDIT, TRANSLATE and REMOVE_TRANSLATION use parentEid, the other calls use networkEid.
     * REPORT_USER, BLOCK_MESSAGE and BLOCK_USER do nothing when authorEid is null, and
     * BLOCK_MESSAGE passes the message id, not the author. Any other option type is only logged as
     * a warning.
     */
    override fun applyMessageAction(actionData: MessageOptionsFragment.ActionsListener.ActionData) {
        when (actionData.optionType) {
            OptionType.DELETE -> viewModel.deleteComment(networkEid, actionData.messageEid)
            OptionType.EDIT -> viewModel.onEditComment(parentEid, actionData.messageEid)
            OptionType.EDIT_HISTORY -> startActivity(EditHistoryActivity.getIntent(requireContext(), networkEid, actionData.messageEid))
            OptionType.TRANSLATE -> viewModel.translate(networkEid, parentEid, actionData.messageEid)
            OptionType.REMOVE_TRANSLATION -> viewModel.removeTranslation(parentEid, actionData.messageEid)
            OptionType.REPORT_MESSAGE -> viewModel.reportMessage(networkEid, actionData.messageEid)
            OptionType.REPORT_USER -> actionData.authorEid?.let { viewModel.reportUser(networkEid, it) }
            OptionType.BLOCK_MESSAGE -> actionData.authorEid?.let { viewModel.blockMessage(networkEid, actionData.messageEid) }
            OptionType.BLOCK_USER -> actionData.authorEid?.let { viewModel.blockUser(networkEid, it) }
            else -> Logger.reportWarning(TAG, "not implemented: ${actionData.optionType}")
        }
    }

    fun onRefresh() {
        // Reloads with offset 0 through the same call the load-more button uses.
        viewModel.loadMore(networkEid, parentEid, 0)
    }

    private fun handleMessageOptions(message: Message) {
        val fragment = MessageOptionsFragment.newInstance(message.eid, message.type.type, networkEid)
        // The listener routes the chosen option back to applyMessageAction; the sheet is shown
        // only while this fragment is added, otherwise the tap has no effect.
        fragment.setListener(this)
        if (isAdded) {
            fragment.show(parentFragmentManager, MessageOptionsFragment.TAG)
        }
    }

    private fun navigateToUserScreen(eid: String) {
        startActivity(UserActivity.getStartIntent(requireContext(), networkEid, eid))
    }

    private fun navigateToLikersScreen(reactable: Reactable) {
        // The six reaction counts are copied in a fixed order into ReactionsCount, and the screen
        // is labelled "Comment".
        val reactionsIntent = ReactionsActivity.getReactionsIntent(
            requireContext(),
            networkEid,
            reactable.eid,
            ReactionsActivity.ReactionsCount(
                reactable.reactions.likeCount,
                reactable.reactions.loveCount,
                reactable.reactions.celebrateCount,
                reactable.reactions.laughCount,
                reactable.reactions.surprisedCount,
                reactable.reactions.sadCount
            ),
            "Comment"
        )
        requireContext().startActivity(reactionsIntent)
    }

    private fun navigateToEditCommentActivity(commentEid: String, composeTitle: String) {
        // Opens the compose screen in edit mode with the id and title taken from the
        // navigateToEditComment event.
        startActivity(ComposeMessageActivity.editCommentIntent(requireContext(), networkEid, commentEid, composeTitle))
    }

    private fun handleAttachmentClick(attachment: AttachmentUiModel) {
        when (attachment) {
            is AttachmentUiModel.Url -> {
                // Url attachments open in any app that handles ACTION_VIEW for that address; without
                // one the user is told so.
                requireContext().startActivityOrInform(Intent(Intent.ACTION_VIEW, Uri.parse(attachment.url)))
            }

            is AttachmentUiModel.Image -> {
                // A single image opens fullscreen with its url and name.
                startActivity(
                    FullscreenImageActivity.getStartIntent(
                        requireContext(),
                        attachment.url,
                        attachment.name
                    )
                )
            }

            is AttachmentUiModel.Video -> {
                // Videos open through the HLS starter, which is given both the hls value and the
                // plain url.
                requireActivity().let {
                    startActivity(
                        VideoActivity.getStartIntentForHls(
                            it,
                            attachment.hls,
                            attachment.url,
                            attachment.name
                        )
                    )
                }
            }

            is AttachmentUiModel.File -> {
                // The download starts only when ensureStoragePermission returns true; when it
                // returns false, this tap starts nothing.
                if (PermissionUtil.ensureStoragePermission(requireActivity())) {
                    viewModel.downloadFile(networkEid, attachment)
                }
            }

            else -> {}
        }
    }

    /**
     * Both lists are mapped from the same attachments in the same order, so index i pairs url i
     * with name i, and position picks the image shown first.
     */
    private fun navigateToSliderScreen(slider: AttachmentUiModel.Slider, position: Int) {
        startActivity(
            FullscreenImageActivity.getStartIntent(
                requireContext(),
                position,
                slider.attachments.map { it.url },
                slider.attachments.map { it.name })
        )
    }
}
