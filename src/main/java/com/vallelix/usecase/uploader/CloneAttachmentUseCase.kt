package com.vallelix.usecase.uploader

import com.vallelix.api.webservice.VallelixServiceCo

/**
 * Copies an attachment on the server, e.g. one of a task that is duplicated; returns the eid of
 * the copy.
 */
class CloneAttachmentUseCase(
    private val vallelixServiceCo: VallelixServiceCo
) {
    suspend fun execute(attachmentEid: String, networkEid: String): String =
        vallelixServiceCo.cloneAttachment(networkEid, attachmentEid).eid
}
