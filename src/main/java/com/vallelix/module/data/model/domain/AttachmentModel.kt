/*
 * A shared contract for attachments: every implementation exposes an eid.
 */
package com.vallelix.module.data.model.domain

interface AttachmentModel {
    val eid: String
}
