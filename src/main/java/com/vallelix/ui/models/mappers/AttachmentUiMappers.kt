/*
 * Turns upload models into the composer's attachment rows, in the same order: the id becomes a
 * string, and the uploading or failed flag is set only for an InProgress or Failed state.
 */
package com.vallelix.ui.models.mappers

import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import com.vallelix.module.data.model.domain.UploadModel

class AttachmentUiMappers {

    fun uploads(uploads: List<UploadModel>): List<ComposeAttachmentUiModel> = uploads.map { upload ->
        ComposeAttachmentUiModel(
            id = upload.id.toString(),
            name = upload.name,
            url = upload.url,
            isUploading = upload.state is UploadModel.State.InProgress,
            isFailed = upload.state is UploadModel.State.Failed
        )
    }
}
