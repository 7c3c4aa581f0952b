package com.vallelix.usecase.uploader

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.dagger.IoDispatcher
import com.vallelix.extensions.logOrReport
import com.vallelix.module.data.model.domain.UploadModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Uploads a file that the user picked to the server, as an attachment of the message being
 * composed. The upload is stored in progress at once and emitted by its id; it then runs on its
 * own, so stopping the collection does not stop it, and ends as finished (with the server's eid of
 * the attachment) or failed.
 */
class StartUploadUseCaseCo(
    private val context: Context,
    private val vallelixServiceCo: VallelixServiceCo,
    private val uploadRepository: UploadRepository,
    @IoDispatcher ioDispatcher: CoroutineDispatcher
) {
    /**
     * SupervisorJob keeps one failed upload from cancelling the others; uploads outlive the
     * collecting flow.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    /** uploadType is the kind of file: "file", "image" or "video". */
    fun execute(fileUri: String, networkEid: String, messageId: String, uploadType: String?): Flow<Long> = flow {
        val uri = Uri.parse(fileUri)
        val resolver = context.contentResolver
        // Falls back to the generic binary type when the provider reports none.
        val mimeType = resolver.getType(uri) ?: "application/octet-stream"
        val upload = UploadModel(
            id = uploadRepository.getNextUploadId(),
            messageId = messageId,
            name = displayName(uri),
            type = mimeType,
            url = fileUri,
            size = 0,
            uploadType = uploadType,
            state = UploadModel.State.InProgress
        )
        // Stored before the upload starts, so observers see it in progress at once.
        uploadRepository.saveNewUploads(listOf(upload))
        scope.launch {
            val finished = try {
                // The whole file is read into memory. A provider returning no stream throws here,
                // and the upload ends as failed.
                val bytes = resolver.openInputStream(uri)!!.use { it.readBytes() }
                val part = MultipartBody.Part.createFormData("file", upload.name, bytes.toRequestBody(mimeType.toMediaTypeOrNull()))
                val attachment = vallelixServiceCo.upload(networkEid, part)
                upload.copy(size = bytes.size.toLong(), state = UploadModel.State.Finished(attachment.eid))
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                t.logOrReport(TAG)
                upload.copy(state = UploadModel.State.Failed)
            }
            // Skipped if the upload was removed meanwhile, because updateUpload only replaces
            // existing ids.
            uploadRepository.updateUpload(finished)
        }
        // Emitted right after launching, usually before the upload ends.
        emit(upload.id)
    }

    private fun displayName(uri: Uri): String =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        } ?: uri.lastPathSegment.orEmpty()

    companion object {
        private val TAG = StartUploadUseCaseCo::class.java.simpleName
    }
}
