package com.vallelix.module.data.model.domain

/**
 * A comment under a message; authorState is the author's user state as the API names it.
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
)
