/*
 * Parses a message of any type from JSON into one class; every field except eid is nullable or has
 * a default. Nested types cover embedded users, tags, attachments and recipients, reaction and
 * RSVP data, link embeds and file details. The enums map the lowercase JSON names of task and
 * reaction types. ReactionType also converts from the domain ReactionType by constant name.
 */
package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName
import com.vallelix.module.data.model.domain.ReactableModel
import java.time.ZonedDateTime

/**
 * A message of any type (task, comment, news, event, poll, file …) as the server sends it.
 */
data class MessageResponse(
    @SerializedName("eid")
    val eid: String,
    @SerializedName("messageType")
    val messageType: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("createdAt")
    val createdAt: ZonedDateTime? = null,
    @SerializedName("startDate")
    val startDate: ZonedDateTime? = null,
    @SerializedName("pinnedAt")
    val pinnedAt: ZonedDateTime? = null,
    @SerializedName("read")
    val isRead: Boolean = false,
    @SerializedName("dueDate")
    val dueDate: ZonedDateTime? = null,
    @SerializedName("taskType")
    val taskType: TaskType? = null,
    @SerializedName("completed")
    val isCompleted: Boolean = false,
    @SerializedName("completedAt")
    val completedAt: ZonedDateTime? = null,
    @SerializedName("numAttachments")
    val numAttachments: Int = 0,
    @SerializedName("numReactions")
    var numReactions: Int = 0,
    @SerializedName("reactionStats")
    val reactionStats: MutableList<ReactionStat>? = null,
    @SerializedName("endUserMetadata")
    val endUserMetadata: EndUserMetadata? = null,
    @SerializedName("embeds")
    val embeds: List<Embed>? = null,
    @SerializedName("file")
    val file: File? = null,
    @SerializedName("_embedded")
    val embedded: Embedded? = null,
    /** What the signed-in user may do with the message, e.g. "edit", "delete", "report", "block". */
    @SerializedName("permissions")
    val permissions: List<String>? = null,
    @SerializedName("edited")
    val isEdited: Boolean = false,
    @SerializedName("deleted")
    val isDeleted: Boolean = false,
    /** The network or group the message was posted in. */
    @SerializedName("containerEid")
    val containerEid: String? = null,
) {
    // Linked objects sent inside the message: recipients, the author, the user who completed it,
    // and tags. Attachments, files, images and videos are nested MessageResponse values, so they
    // are parsed by this same class.
    data class Embedded(
        @SerializedName("recipients")
        val recipients: List<Recipient>? = null,
        @SerializedName("author")
        val author: UserResponse? = null,
        @SerializedName("completedBy")
        val completedBy: UserResponse? = null,
        @SerializedName("tags")
        val tags: List<TagResponse>? = null,
        @SerializedName("attachments")
        val attachments: List<MessageResponse>? = null,
        @SerializedName("files")
        val files: List<MessageResponse>? = null,
        @SerializedName("images")
        val images: List<MessageResponse>? = null,
        @SerializedName("videos")
        val videos: List<MessageResponse>? = null,
    )

    // A recipient, known by eid and type, with an optional name and avatar. Its metadata is read
    // from the JSON key endUserMetaData, whose capital D differs from the message's
    // endUserMetadata key.
    data class Recipient(
        @SerializedName("eid")
        val eid: String,
        @SerializedName("type")
        val type: String?,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("avatarThumbnailUrl")
        val avatarThumbnailUrl: String? = null,
        @SerializedName("endUserMetaData")
        val endUserMetaData: RecipientMetaData? = null,
    )

    // isMember is nullable, so a missing value is neither true nor false.
    data class RecipientMetaData(
        @SerializedName("isMember")
        val isMember: Boolean?,
    )

    // The user's own reaction and RSVP status. hasReacted and reactionType are var, so they can be
    // changed in place. CommentModel takes reactionType as the user's reaction only when
    // hasReacted is true.
    data class EndUserMetadata(
        @SerializedName("hasReacted")
        var hasReacted: Boolean = false,
        @SerializedName("reactionType")
        var reactionType: ReactionType? = null,
        @SerializedName("rsvpStatus")
        val rsvpStatus: RsvpStatus? = null,
    )

    // The count of one reaction type on the message, e.g. total 4 with type LOVE. CommentModel
    // turns these entries into a map from type to total.
    data class ReactionStat(
        @SerializedName("total")
        val total: Int,
        @SerializedName("type")
        val type: ReactionType,
    )

    // A URL found in the message, with optional preview metadata such as title, description,
    // provider and thumbnail.
    data class Embed(
        @SerializedName("url")
        val url: String?,
        @SerializedName("metadata")
        val metadata: EmbedMetadata?,
    )

    data class EmbedMetadata(
        @SerializedName("title")
        val title: String?,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("providerName")
        val providerName: String? = null,
        @SerializedName("thumbnailUrl")
        val thumbnailUrl: String? = null,
        /** "link", "video" or "gif". */
        @SerializedName("type")
        val type: String? = null,
    )

    // An attached file's name, MIME type, size in a Long and download URL, each nullable except
    // size.
    data class File(
        @SerializedName("name")
        val name: String?,
        @SerializedName("mimeType")
        val mimeType: String?,
        @SerializedName("size")
        val size: Long = 0,
        @SerializedName("url")
        val url: String?,
        /** A video's stream (HLS playlist), where the server has one. */
        @SerializedName("hlsUrl")
        val hlsUrl: String? = null,
    )

    // A task's type; the JSON carries the lowercase names individual, shared and split.
    enum class TaskType {
        @SerializedName("individual")
        INDIVIDUAL,
        @SerializedName("shared")
        SHARED,
        @SerializedName("split")
        SPLIT
    }

    // Each constant's value is the same lowercase text as its JSON name, e.g. LOVE has the value
    // "love".
    enum class ReactionType(val value: String) {
        @SerializedName("like")
        LIKE("like"),
        @SerializedName("love")
        LOVE("love"),
        @SerializedName("celebrate")
        CELEBRATE("celebrate"),
        @SerializedName("laugh")
        LAUGH("laugh"),
        @SerializedName("surprised")
        SURPRISED("surprised"),
        @SerializedName("sad")
        SAD("sad");

        companion object {
            /**
             * valueOf looks up the constant with the same name, so the domain enum's names must
             * match these. A domain name with no match throws IllegalArgumentException.
             */
            fun fromDomain(type: ReactableModel.ReactionType): ReactionType = valueOf(type.name)
        }
    }

    enum class RsvpStatus
}
