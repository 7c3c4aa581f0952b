/*
 * Renders CommentUiModel items for a DelegatableAdapter. The view type and type check send comment
 * items here, each holder is inflated from RowItemCommentBinding, and bind refills every view from
 * the model on each rebind. A holder builds its translation, embed and interaction renderers once
 * and reuses them for every comment it shows, while attachment views are rebuilt on each bind.
 * User actions leave only through the constructor callbacks; nothing here changes the model, so an
 * expanded body or a new reaction shows only once a new model is bound.
 */
package com.vallelix.controller.adapter.delegates

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.api.GlideApp
import com.vallelix.controller.adapter.delegates.renderers.EmbedUrlRenderer
import com.vallelix.controller.adapter.delegates.renderers.InteractionRenderer
import com.vallelix.controller.adapter.delegates.renderers.TranslationRenderer
import com.vallelix.extensions.ViewUtils
import com.vallelix.extensions.inflater
import com.vallelix.extensions.setVisible
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.CommentUiModel
import com.vallelix.ui.models.Reactable
import com.vallelix.ui.models.TimelineInteractions
import com.vallelix.util.DateUtil
import io.noties.markwon.Markwon
import nl.vallelix.pennconnect.R
import nl.vallelix.vallelix.databinding.RowItemCommentBinding

/**
 * A comment row: author, time, body (markdown; a long one collapsed until expanded), attachments,
 * translation and reactions. A tap on the react button toggles the reaction, a long press picks its
 * type. horizontalMarginPx, when given, replaces the row's side padding.
 */
class CommentDelegate(
    private val context: Context,
    dateUtil: DateUtil,
    private val onOptionsClick: (CommentUiModel) -> Unit,
    private val onAuthorClick: (CommentUiModel) -> Unit,
    private val onReaction: (Reactable, ReactableModel.ReactionType, Boolean) -> Unit,
    private val onSeeReactionsClick: () -> Unit,
    private val onLikersClick: (Reactable) -> Unit,
    private val onAttachmentClick: (AttachmentUiModel) -> Unit,
    private val onSliderItemClick: (AttachmentUiModel.Slider, Int) -> Unit,
    private val onExpandCommentClick: (CommentUiModel) -> Unit,
    private val onLinkInURLClick: (String) -> Unit,
    private val horizontalMarginPx: Int?,
    private val markwon: Markwon
) : AdapterDelegate<CommentUiModel, CommentDelegate.ViewHolder> {

    /**
     * The class's hash code is the same for every instance, so all CommentDelegates share one view
     * type, and the adapter creates holders with the first one added.
     */
    override fun getViewType(): Int = CommentDelegate::class.java.hashCode()

    override fun isForViewType(item: Any, position: Int): Boolean = item is CommentUiModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(RowItemCommentBinding.inflate(context.inflater, parent, false))

    override fun onBindViewHolder(item: CommentUiModel, holder: ViewHolder) = holder.bind(item)

    inner class ViewHolder(private val binding: RowItemCommentBinding) : RecyclerView.ViewHolder(binding.root) {

        // Built once per holder around its views; bind calls render with each new comment.
        private val translationRenderer = TranslationRenderer(
            binding.translationLayout.translationBodyHtmlTextView,
            binding.translationLayout.translationTitleTextView,
            binding.translationLayout.translationBackgroundView,
            binding.messageBodyText,
            binding.translationLayout.root,
            binding.translationLayout.translationLabelTextView
        )

        // bindAttachments clears messageEmbedLayout itself at the start of each bind, and Url
        // attachments are rendered in the same loop that adds the image, slider, video and file
        // views.
        private val embedUrlRenderer = EmbedUrlRenderer(binding.root, binding.messageEmbedLayout, onAttachmentClick, shouldRemoveViewsOnRender = false)

        // A comment row has no comment or extra counters: their views are not shown.
        private val interactionRenderer = InteractionRenderer(
            binding.containerLikeButton,
            binding.btnReactionComment,
            binding.txtReactionsCount,
            TextView(context),
            null,
            TextView(context),
            binding.containerReactions,
            binding.containerReactions
        )

        init {
            // Runs once per holder, not per bind: only start and end padding are replaced, and top
            // and bottom are kept.
            horizontalMarginPx?.let { binding.root.setPaddingRelative(it, binding.root.paddingTop, it, binding.root.paddingBottom) }
            // Without this, the ClickableSpans set by withLinksTo would not receive taps.
            binding.messageBodyText.movementMethod = LinkMovementMethod.getInstance()
        }

        fun bind(item: CommentUiModel) {
            if (item.authorAvatar != null) {
                ViewUtils.loadNetworkImageWithCropping(binding.messageAvatarImageView, item.authorAvatar)
            } else {
                // Clearing first stops a late Glide load from the comment this recycled holder
                // showed before from overwriting the placeholder.
                GlideApp.with(binding.messageAvatarImageView).clear(binding.messageAvatarImageView)
                binding.messageAvatarImageView.setImageResource(R.drawable.icons_user_avatar_placeholder)
            }
            binding.messageHeaderTextView.text = item.authorName
            binding.messageHeaderTextView.setOnClickListener { onAuthorClick(item) }
            binding.messageAvatarImageView.setOnClickListener { onAuthorClick(item) }
            binding.txtMessageTimestamp.text = item.timeAgo
            binding.headerOptionsCompatImageButton.setVisible(item.hasOptions)
            binding.headerOptionsCompatImageButton.setOnClickListener { onOptionsClick(item) }
            binding.txtEditedLabel.setVisible(item.isEdited)
            binding.txtEditedDivider.setVisible(item.isEdited)

            bindBody(item)
            bindAttachments(item.attachments)
            translationRenderer.render(item)
            // Only reactions are passed; the other two slots are null, since a comment has no such
            // counters.
            interactionRenderer.render(TimelineInteractions(null, null, item.reactions))
            bindReactionButton(item)
        }

        private fun bindBody(item: CommentUiModel) {
            // Collapse goes by character count, not lines. A 301-character body that is not
            // expanded shows at most 5 lines with read more. A 300-character body, or an expanded
            // one, gets Int.MAX_VALUE lines and no read more.
            val isCollapsed = !item.isExpanded && item.body.length > COLLAPSED_LENGTH
            binding.messageBodyText.maxLines = if (isCollapsed) COLLAPSED_LINES else Int.MAX_VALUE
            binding.messageReadMoreText.setVisible(isCollapsed)
            binding.messageReadMoreText.setOnClickListener { onExpandCommentClick(item) }
            // A deleted comment shows deleteText without markdown, but maxLines and read more
            // still follow the length of body.
            if (item.deleteText != null) {
                binding.messageBodyText.text = item.deleteText
            } else {
                binding.messageBodyText.text = withLinksTo(markwon.toMarkdown(item.body))
            }
        }

        /** Links in the text go to onLinkInURLClick instead of opening by themselves. */
        private fun withLinksTo(text: Spanned): Spanned = SpannableStringBuilder(text).apply {
            // getSpans returns an array up front, so replacing spans inside the loop does not
            // change what is iterated, and the new ClickableSpan is not a URLSpan.
            getSpans(0, length, URLSpan::class.java).forEach { span ->
                val start = getSpanStart(span)
                val end = getSpanEnd(span)
                // Start and end are read before this line, because a removed span has no position
                // left (getSpanStart gives -1).
                removeSpan(span)
                setSpan(object : ClickableSpan() {
                    // The captured span keeps its url after removal, so each link reports its own
                    // address.
                    override fun onClick(widget: View) = onLinkInURLClick(span.url)
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        private fun bindAttachments(attachments: List<AttachmentUiModel>) {
            val layout = binding.messageEmbedLayout
            // The holder is recycled across comments, so the previous comment's views go first.
            layout.removeAllViews()
            layout.setVisible(attachments.isNotEmpty())
            attachments.forEach { attachment ->
                when (attachment) {
                    is AttachmentUiModel.Url -> embedUrlRenderer.render(attachment)
                    is AttachmentUiModel.Image ->
                        layout.addView(imageView(attachment.url, attachment.name) { onAttachmentClick(attachment) })
                    is AttachmentUiModel.Slider -> {
                        // A slider is one horizontal row of thumbnails; a tap on the third image
                        // reports position 2.
                        val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
                        attachment.attachments.forEachIndexed { position, image ->
                            row.addView(imageView(image.url, image.name) { onSliderItemClick(attachment, position) })
                        }
                        layout.addView(row)
                    }
                    is AttachmentUiModel.Video -> layout.addView(textView(attachment.name ?: attachment.url) { onAttachmentClick(attachment) })
                    is AttachmentUiModel.File -> layout.addView(textView(attachment.name) { onAttachmentClick(attachment) })
                }
            }
        }

        private fun imageView(url: String, name: String?, click: () -> Unit) = ImageView(context).apply {
            val size = context.resources.getDimensionPixelSize(R.dimen.comment_attachment_image_size)
            // Square of the dimension size, with a tenth of it as end margin: 100px gives a 10px
            // gap.
            layoutParams = LinearLayout.LayoutParams(size, size).apply { marginEnd = size / 10 }
            scaleType = ImageView.ScaleType.CENTER_CROP
            setBackgroundResource(R.color.message_secondary_text_color)
            contentDescription = name
            setOnClickListener { click() }
            GlideApp.with(this).load(url).into(this)
        }

        private fun textView(text: String, click: () -> Unit) = TextView(context).apply {
            this.text = text
            setTextColor(context.getColor(R.color.colorPrimary))
            setPadding(0, 8, 0, 8)
            setOnClickListener { click() }
        }

        /** The label names the user's reaction, or invites a like. */
        private fun bindReactionButton(item: CommentUiModel) {
            val reactionType = item.reactions.reactionType
            // With no reaction (null) the label is the like string; otherwise it names the user's
            // type.
            binding.txtLikeLabel.text = context.getString(reactionType?.let { label(it) } ?: R.string.REACTION_LIKE)
            // A disabled button takes neither taps nor long presses.
            binding.btnReactionComment.isEnabled = !item.isLocked
            // A tap sends the current type, or LIKE when none, with false; a type picked in the
            // menu is sent with true.
            binding.btnReactionComment.setOnClickListener {
                onReaction(item, reactionType ?: ReactableModel.ReactionType.LIKE, false)
            }
            binding.btnReactionComment.setOnLongClickListener { view ->
                onSeeReactionsClick()
                PopupMenu(context, view).apply {
                    // Id and order are the enum ordinal, so the click handler maps an id back with
                    // values()[itemId].
                    ReactableModel.ReactionType.values().forEach { type -> menu.add(0, type.ordinal, type.ordinal, label(type)) }
                    setOnMenuItemClickListener { menuItem ->
                        onReaction(item, ReactableModel.ReactionType.values()[menuItem.itemId], true)
                        true
                    }
                }.show()
                // True consumes the long press, so no click follows it.
                true
            }
            binding.txtReactionsCount.setOnClickListener { onLikersClick(item) }
            binding.containerReactions.setOnClickListener { onLikersClick(item) }
        }

        // The when covers every ReactionType, so a new type fails to compile until it gets a label
        // here.
        private fun label(type: ReactableModel.ReactionType): Int = when (type) {
            ReactableModel.ReactionType.LIKE -> R.string.REACTION_LIKE
            ReactableModel.ReactionType.LOVE -> R.string.REACTION_LOVE
            ReactableModel.ReactionType.CELEBRATE -> R.string.REACTION_CELEBRATE
            ReactableModel.ReactionType.LAUGH -> R.string.REACTION_LAUGH
            ReactableModel.ReactionType.SURPRISED -> R.string.REACTION_SURPRISED
            ReactableModel.ReactionType.SAD -> R.string.REACTION_SAD
        }
    }

    companion object {
        /** A body longer than this shows its first lines until it is expanded. */
        private const val COLLAPSED_LENGTH = 300
        /**
         * Lines shown while a long body is collapsed.
         */
        private const val COLLAPSED_LINES = 5
    }
}
