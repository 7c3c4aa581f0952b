/*
 * A task as the app shows it, built from a legacy MessageResponse by fromLegacyMessage;
 * toTasksModelList maps a whole list the same way. Missing title and body become empty strings and
 * missing tags and recipients empty lists. The due date becomes a java.util.Date at the same
 * instant, so its zone is dropped. A recipient is kept only if its type string equals the type of
 * a RecipientModel.Type constant ("user" or "group"); any other recipient is silently dropped, so
 * the list can be shorter than the response's. Attachments come from LegacyHasAttachmentsModel
 * over the same message.
 */
package com.vallelix.module.data.model.domain

import com.vallelix.module.data.model.api.response.MessageResponse
import java.util.Date

data class TaskModel(
    val eid: String,
    val title: String,
    val body: String,
    override val dueDate: Date?,
    override val taskType: HasTaskModel.Type,
    val isCompleted: Boolean,
    val tags: List<TagModel>,
    val recipients: List<RecipientModel>,
    val numAttachments: Int,
    val attachments: List<AttachmentModel>,
    val author: UserModel? = null,
) : HasTaskModel {
    companion object {
        fun fromLegacyMessage(message: MessageResponse) = TaskModel(
            eid = message.eid,
            title = message.title.orEmpty(),
            body = message.text.orEmpty(),
            dueDate = message.dueDate?.let { Date.from(it.toInstant()) },
            taskType = when (message.taskType) {
                // Each server task type maps to the domain constant of the same name.
                MessageResponse.TaskType.INDIVIDUAL -> HasTaskModel.Type.INDIVIDUAL
                MessageResponse.TaskType.SHARED -> HasTaskModel.Type.SHARED
                MessageResponse.TaskType.SPLIT -> HasTaskModel.Type.SPLIT
                // A message with no task type, such as one that is not a task, yields UNKNOWN
                // instead of failing.
                null -> HasTaskModel.Type.UNKNOWN
            },
            isCompleted = message.isCompleted,
            tags = message.embedded?.tags.orEmpty().map { TagModel(it.eid, it.name) },
            recipients = message.embedded?.recipients.orEmpty().mapNotNull { recipient ->
                RecipientModel.Type.values().firstOrNull { it.type == recipient.type }?.let { type ->
                    RecipientModel(
                        eid = recipient.eid,
                        name = recipient.name,
                        thumbnailUrl = recipient.avatarThumbnailUrl,
                        type = type,
                        isMember = recipient.endUserMetaData?.isMember
                    )
                }
            },
            numAttachments = message.numAttachments,
            attachments = LegacyHasAttachmentsModel(message).attachments,
            author = message.embedded?.author?.let(UserModel::fromResponse)
        )
    }
}

/**
 * Keeps the input order, one TaskModel per message; an empty list gives an empty list.
 */
fun List<MessageResponse>.toTasksModelList() = map(TaskModel::fromLegacyMessage)
