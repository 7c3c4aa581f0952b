/*
 * An attachment that is a file: name, MIME type, size and address.
 */
package com.vallelix.module.data.model.domain

interface FileModel : AttachmentModel {
    val name: String
    val mimeType: String?
    val size: Long
    val fileUrl: String?
}
