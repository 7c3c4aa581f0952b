package com.vallelix.usecase.uploader

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.vallelix.module.data.model.domain.UploadModel
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * The attachments of the messages being composed, held in memory; messageId is the composed
 * message's temporary id.
 */
class UploadRepository {
    /**
     * Every change goes through update, which retries its lambda on contention, so the lambdas
     * must stay free of side effects.
     */
    private val uploads = MutableStateFlow<List<UploadModel>>(emptyList())
    /**
     * Ids start at 1 and are unique for this instance's lifetime.
     */
    private val lastUploadId = AtomicLong()

    fun getNextUploadId(): Long = lastUploadId.incrementAndGet()

    fun saveNewUploads(newUploads: List<UploadModel>) {
        // Appends without checking ids; a duplicate id makes lookups return the first match.
        uploads.update { it + newUploads }
    }

    fun observeUploadByMessageIdCo(messageId: String): Flow<List<UploadModel>> =
        uploads.map { list -> list.filter { it.messageId == messageId } }.distinctUntilChanged()

    fun observeUploadCo(uploadId: Long): Flow<Optional<UploadModel>> =
        uploads.map { list -> list.firstOrNull { it.id == uploadId }.toOptional() }.distinctUntilChanged()

    /** Replaces the stored upload of the same id; an upload removed meanwhile stays removed. */
    fun updateUpload(upload: UploadModel) {
        uploads.update { list -> list.map { if (it.id == upload.id) upload else it } }
    }

    fun removeUpload(uploadId: Long) {
        uploads.update { list -> list.filterNot { it.id == uploadId } }
    }

    /** onTaskDetail null clears every upload of the message; true or false only those with that flag. */
    fun clearUploads(messageId: String, onTaskDetail: Boolean? = null) {
        uploads.update { list ->
            list.filterNot { it.messageId == messageId && (onTaskDetail == null || it.onTaskDetail == onTaskDetail) }
        }
    }
}
