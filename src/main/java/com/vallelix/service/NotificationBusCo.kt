package com.vallelix.service

import com.google.gson.JsonElement
import com.vallelix.service.emitter.EmitterSocket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

/**
 * Server notifications by channel, over the emitter socket: a consumer subscribes to join its
 * channel and observes what the server sends on it.
 */
class NotificationBusCo(private val emitterSocket: EmitterSocket) {

    /**
     * Consumers of the same channel share it, so unsubscribing one stops the channel for all of
     * them.
     */
    class ChannelConsumer(val channel: String)

    fun subscribe(consumer: ChannelConsumer) {
        /**
         * Joining an already joined channel sends the join again, but the channel is recorded
         * once.
         */
        emitterSocket.join(consumer.channel)
    }

    fun unsubscribe(consumer: ChannelConsumer) {
        emitterSocket.leave(consumer.channel)
    }

    /** (channel, payload) for each notification on the consumer's channel. */
    fun observe(consumer: ChannelConsumer): Flow<Pair<String, JsonElement>> =
        emitterSocket.messages.filter { it.first == consumer.channel }
}
