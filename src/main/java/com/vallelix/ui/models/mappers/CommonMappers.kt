package com.vallelix.ui.models.mappers

import android.text.format.DateUtils
import com.vallelix.Environment
import com.vallelix.module.data.model.domain.AttachmentModel
import com.vallelix.module.data.model.domain.CommentModel
import com.vallelix.module.data.model.domain.FileModel
import com.vallelix.module.data.model.domain.LegacyEmbedUrlModel
import com.vallelix.module.data.model.domain.LegacyImageModel
import com.vallelix.module.data.model.domain.LegacyVideoModel
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.Reactions
import com.vallelix.ui.models.TranslationUiModel
import com.vallelix.ui.models.UserStateUiModel
import com.vallelix.usecase.StringProvider
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The formatting that message rows share: body, time, reactions, attachments, deleted text and
 * translation. File addresses the server gives relative to itself are made absolute.
 */
class CommonMappers(
    private val stringProvider: StringProvider,
    private val environment: Environment
) {

    /**
     * The text of the comment; a deleted comment has none (deletedText is shown instead). The text
     * is the same whether or not profile comments are enabled.
     */
    fun body(model: CommentModel, isFeatureProfileCommentsEnabled: Boolean): String =
        if (model.isDeleted) "" else model.text.orEmpty()

    /** How long ago the comment was written, e.g. "5 minutes ago". */
    fun timestamp(model: CommentModel): String =
        model.createdAt?.let {
            // An absent createdAt gives an empty string instead.
            DateUtils.getRelativeTimeSpanString(it.toInstant().toEpochMilli()).toString()
        }.orEmpty()

    fun reactions(model: CommentModel): Reactions {
        // A reaction type that is absent from reactionStats counts as 0.
        fun count(type: ReactableModel.ReactionType) = model.reactionStats[type] ?: 0
        // count is null for zero or fewer reactions; for example, 3 gives "3".
        return Reactions(
            isReacted = model.reactionType != null,
            reactionType = model.reactionType,
            count = model.numReactions.takeIf { it > 0 }?.toString(),
            likeCount = count(ReactableModel.ReactionType.LIKE),
            loveCount = count(ReactableModel.ReactionType.LOVE),
            celebrateCount = count(ReactableModel.ReactionType.CELEBRATE),
            laughCount = count(ReactableModel.ReactionType.LAUGH),
            surprisedCount = count(ReactableModel.ReactionType.SURPRISED),
            sadCount = count(ReactableModel.ReactionType.SAD)
        )
    }

    /** The link preview first, then the images (several as one slider), files and videos. */
    fun attachments(model: CommentModel): List<AttachmentUiModel> {
        // Links without a URL are dropped by toUiModel.
        val links = model.attachments.filterIsInstance<LegacyEmbedUrlModel>().mapNotNull(::toUiModel)
        val images = model.attachments.filterIsInstance<LegacyImageModel>()
            .mapNotNull { image -> image.url?.let { AttachmentUiModel.Image(absolute(it), image.name) } }
        // Files, videos and any other kind. toUiModel drops kinds it does not know and those
        // without a URL.
        val others = model.attachments.filter { it !is LegacyEmbedUrlModel && it !is LegacyImageModel }.mapNotNull(::toUiModel)
        // For example, one link, three images and a file give [Url, Slider(3 images), File]. A
        // single image stays a plain Image.
        return links + (if (images.size > 1) listOf(AttachmentUiModel.Slider(images)) else images) + others
    }

    fun deletedText(model: CommentModel): String? =
        if (model.isDeleted) stringProvider.deletedCommentText else null

    fun translation(model: TranslationModel): TranslationUiModel =
        TranslationUiModel(stringProvider.translationLabel, model.title, model.body)

    /** A link preview, file or video; images are placed together by attachments(). */
    private fun toUiModel(attachment: AttachmentModel): AttachmentUiModel? = when (attachment) {
        is LegacyEmbedUrlModel -> attachment.url?.let { url ->
            val metadata = attachment.metadata
            // With no metadata, this is a LINK with no title, description, provider or image.
            AttachmentUiModel.Url(
                url = url,
                urlType = when (metadata?.type) {
                    "gif" -> AttachmentUiModel.UrlType.GIF
                    "video" -> AttachmentUiModel.UrlType.VIDEO
                    else -> AttachmentUiModel.UrlType.LINK
                },
                title = metadata?.title,
                description = metadata?.description,
                provider = metadata?.providerName,
                image = metadata?.thumbnailUrl
            )
        }
        is FileModel -> attachment.fileUrl?.let {
            AttachmentUiModel.File(attachment.eid, absolute(it), attachment.name, attachment.mimeType, attachment.size)
        }
        is LegacyVideoModel -> attachment.url?.let {
            // hls is made absolute only when present. A null hls stays null.
            AttachmentUiModel.Video(attachment.hls?.let(::absolute), absolute(it), attachment.name)
        }
        else -> null
    }

    /**
     * A relative path is resolved against baseUrl the way a browser would resolve it, and an
     * absolute http(s) URL comes back unchanged. When resolve gives null, e.g. for another scheme,
     * the input is kept. toHttpUrl throws if baseUrl is not an http(s) URL.
     */
    private fun absolute(url: String): String = environment.baseUrl.toHttpUrl().resolve(url)?.toString() ?: url
}

/** The author's state as the API names it; any state other than "anonymized" is an active user. */
fun String?.toUiModel(): UserStateUiModel =
    if (this == "anonymized") UserStateUiModel.ANONYMIZED else UserStateUiModel.ACTIVE
