package com.vallelix.module.data.model.domain

import com.vallelix.module.data.model.api.response.MessageResponse
import java.time.ZonedDateTime

/**
 * A comment under a message; authorState is the author's user state as the API names it.
 * reactionStats holds the number of each reaction type and reactionType the user's own reaction.
 */
data class CommentModel(
    val eid: String,
    val authorName: String?,
    val authorEid: String?,
    val authorAvatar: String?,
    val authorState: String?,
    val isExternalAuthor: Boolean,
    val isEdited: Boolean,
    val isDeleted: Boolean,
    val isPostingFailed: Boolean,
    val permissions: List<String>?,
    val text: String? = null,
    val createdAt: ZonedDateTime? = null,
    val numReactions: Int = 0,
    val reactionStats: Map<ReactableModel.ReactionType, Int> = emptyMap(),
    val reactionType: ReactableModel.ReactionType? = null,
    override val attachments: List<AttachmentModel> = emptyList(),
) : HasAttachmentsModel {

    /**
     * Comments are only built here, from a MessageResponse.
     */
    companion object {
        /** A stored or fetched comment; its attachments are read as LegacyHasAttachmentsModel reads them. */
        fun fromResponse(message: MessageResponse): CommentModel {
            val author = message.embedded?.author
            // A missing author leaves the author fields null and isExternalAuthor false. Reaction
            // names must match ReactableModel.ReactionType names exactly, because valueOf throws
            // IllegalArgumentException otherwise. The user's own reaction is kept only while
            // hasReacted is true. isPostingFailed is false because the data comes from the server
            // or the store.
            return CommentModel(
                eid = message.eid,
                authorName = author?.fullName,
                authorEid = author?.eid,
                authorAvatar = author?.avatarThumbnailUrl,
                authorState = author?.userState,
                isExternalAuthor = author?.external == true,
                isEdited = message.isEdited,
                isDeleted = message.isDeleted,
                isPostingFailed = false,
                permissions = message.permissions,
                text = message.text,
                createdAt = message.createdAt,
                numReactions = message.numReactions,
                reactionStats = message.reactionStats.orEmpty()
                    .associate { ReactableModel.ReactionType.valueOf(it.type.name) to it.total },
                reactionType = message.endUserMetadata?.reactionType
                    ?.takeIf { message.endUserMetadata.hasReacted }
                    ?.let { ReactableModel.ReactionType.valueOf(it.name) },
                attachments = LegacyHasAttachmentsModel(message).attachments
            )
        }
    }
}
