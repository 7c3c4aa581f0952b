package com.vallelix.feature.compose.message

/**
 * An attachment of the message being composed, as its row shows it; id is the upload's id and
 * url where the file is read from. isUploading holds while it is on its way to the server.
 */
data class ComposeAttachmentUiModel(
    val id: String,
    val name: String,
    val url: String,
    val isUploading: Boolean,
    val isFailed: Boolean
)
