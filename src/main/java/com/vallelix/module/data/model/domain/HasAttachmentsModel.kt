/*
 * A model that carries a list of attachments of any kind.
 */
package com.vallelix.module.data.model.domain

interface HasAttachmentsModel {
    val attachments: List<AttachmentModel>
}
