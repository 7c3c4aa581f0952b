package com.vallelix.ui.models

import com.vallelix.module.data.model.domain.MessageModel

/**
 * A comment row. deleteText is set instead of the body for a deleted comment; isExpanded shows a
 * long body in full.
 */
data class CommentUiModel(
    override val eid: String,
    val body: String,
    val authorName: String?,
    val authorEid: String?,
    val authorAvatar: String?,
    val authorState: UserStateUiModel,
    val isExternalAuthor: Boolean,
    val isEdited: Boolean,
    val timeAgo: String,
    override val reactions: Reactions,
    val permissions: List<String>?,
    val hasOptions: Boolean,
    val isPostingFailed: Boolean,
    val attachments: List<AttachmentUiModel>,
    val deleteText: String?,
    override val translation: TranslationUiModel?,
    val isLocked: Boolean,
    val isExpanded: Boolean = false
) : Message, Reactable, Translatable {
    /**
     * Always COMMENT. It is not a constructor field, so it takes no part in equals, hashCode or
     * copy.
     */
    override val type: MessageModel.Type
        get() = MessageModel.Type.COMMENT
}
