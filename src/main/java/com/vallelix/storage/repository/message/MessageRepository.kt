package com.vallelix.storage.repository.message

/**
 * Only a namespace for the embed flag enum; it keeps no state.
 */
class MessageRepository {

    /**
     * How much of a message and its related objects a request embeds (see MessageDetailEmbedProvider).
     */
    enum class MessageEmbedFlag {
        QUICK,
        ALL,
        PARENT,
        PARENT_ALL,
        ALL_DETAIL
    }
}
