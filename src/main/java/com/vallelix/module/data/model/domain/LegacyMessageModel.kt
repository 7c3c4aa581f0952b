package com.vallelix.module.data.model.domain

import com.vallelix.module.data.model.api.response.MessageResponse

/**
 * A MessageModel read from a stored or fetched MessageResponse.
 */
internal data class LegacyMessageModel(private val message: MessageResponse) : MessageModel {
    override val eid: String get() = message.eid
    /**
     * Null when messageType is missing or matches none of the Type values.
     */
    override val type: MessageModel.Type? get() = MessageModel.Type.fromValue(message.messageType)
}
