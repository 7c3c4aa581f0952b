/*
 * Turns a MessageResponse into a read-only attachment list, delegating all MessageModel members to
 * a LegacyMessageModel built from the same message. The init block adds entries in order: an embed
 * URL, then images, then other files, then videos. Whether images come from file attachments or
 * from embedded images depends on the message type.
 */
package com.vallelix.module.data.model.domain

import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.other.Constants
import com.vallelix.module.data.other.isImageMimeType

internal class LegacyHasAttachmentsModel(
    message: MessageResponse
) : HasAttachmentsModel, MessageModel by LegacyMessageModel(message) {
    override val attachments: List<AttachmentModel>
    private val isTypeUsingOldAttachmentsApi: Boolean
        get() = type == MessageModel.Type.COMMENT ||
            type == MessageModel.Type.NEWS ||
            type == MessageModel.Type.EVENT ||
            type == MessageModel.Type.APP_UPDATE

    init {
        val result = mutableListOf<AttachmentModel>()
        val embeddedEmbeds = message.embeds
        // Only the first embed's metadata is checked; an empty or null embed list adds no embed
        // entry.
        if (embeddedEmbeds != null && (embeddedEmbeds.firstOrNull()?.metadata != null)) {
            result.add(LegacyEmbedUrlModel(message))
        }

        val attachments = message.embedded?.attachments ?: listOf()
        val rawFiles = message.embedded?.files ?: listOf()
        // File-typed attachments join the embedded files, so 2 files plus 1 file attachment gives
        // 3 candidates.
        val files = rawFiles + attachments.filter { it.messageType == Constants.MESSAGE_TYPE_FILE }
        val images: List<MessageResponse>
        val remaining: List<MessageResponse>

        if (isTypeUsingOldAttachmentsApi) {
            images = attachments.filter {
                it.messageType == Constants.MESSAGE_TYPE_FILE && isImageMimeType(it.file?.mimeType)
            }

            // On this path, image-type files never become file entries.
            remaining = files.filterNot { isImageMimeType(it.file?.mimeType) }
        } else {
            images = message.embedded?.images ?: listOf()
            remaining = files
        }

        result.addAll(images.map { LegacyImageModel(it) })
        result.addAll(remaining.map { LegacyFileModel(it) })

        message.embedded?.videos?.forEach {
            result.add(LegacyVideoModel(it))
        }

        this.attachments = result.toList()
    }
}
