/*
 * Read-only attachment views over one legacy MessageResponse. Each view wraps the whole message
 * and reads its fields through getters on every access, so the attachment's eid is the message's
 * eid, and a message without a file or an embed gives null rather than failing. LegacyFileModel is
 * the one view that fills FileModel, so it must give a non-null name and size.
 */
package com.vallelix.module.data.model.domain

import com.vallelix.module.data.model.api.response.MessageResponse

/**
 * The link preview of a message: its first embed.
 */
internal data class LegacyEmbedUrlModel(private val message: MessageResponse) : AttachmentModel {
    override val eid: String get() = message.eid
    val url: String? get() = message.embeds?.firstOrNull()?.url
    val metadata: MessageResponse.EmbedMetadata? get() = message.embeds?.firstOrNull()?.metadata
}

internal data class LegacyImageModel(private val message: MessageResponse) : AttachmentModel {
    override val eid: String get() = message.eid
    val url: String? get() = message.file?.url
    val name: String? get() = message.file?.name
}

internal data class LegacyFileModel(private val message: MessageResponse) : FileModel {
    override val eid: String get() = message.eid
    /**
     * The file's name wins; without one the message title is used, and without that an empty
     * string.
     */
    override val name: String get() = message.file?.name ?: message.title.orEmpty()
    override val mimeType: String? get() = message.file?.mimeType
    /**
     * A message without a file reports a size of 0.
     */
    override val size: Long get() = message.file?.size ?: 0
    override val fileUrl: String? get() = message.file?.url
}

internal data class LegacyVideoModel(private val message: MessageResponse) : AttachmentModel {
    override val eid: String get() = message.eid
    val url: String? get() = message.file?.url
    val hls: String? get() = message.file?.hlsUrl
    val name: String? get() = message.file?.name
}
