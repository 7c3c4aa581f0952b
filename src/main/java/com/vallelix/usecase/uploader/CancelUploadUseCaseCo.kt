package com.vallelix.usecase.uploader

/**
 * Takes an attachment off the message being composed: the upload is dropped, and one still
 * running is not stored when it ends.
 */
class CancelUploadUseCaseCo(
    private val uploadRepository: UploadRepository
) {
    suspend fun execute(uploadId: Long) {
        // A running upload's later updateUpload then finds no entry with this id and changes
        // nothing.
        uploadRepository.removeUpload(uploadId)
    }
}
