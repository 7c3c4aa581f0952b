package com.vallelix.module.data.model.domain

/**
 * A file the user attaches while composing; type is the MIME type, uploadType the kind
 * ("file", "image" or "video").
 */
data class UploadModel(
    val id: Long,
    val messageId: String,
    val name: String,
    val type: String?,
    val url: String,
    val size: Long,
    val uploadType: String?,
    val state: State,
    val onTaskDetail: Boolean = false,
) {
    /**
     * Only Finished carries the uploaded file's eid; InProgress and Failed carry nothing.
     */
    sealed class State {
        object InProgress : State()
        data class Finished(val uploadEid: String) : State()
        object Failed : State()
    }
}
