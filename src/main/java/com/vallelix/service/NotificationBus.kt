package com.vallelix.service

import com.vallelix.service.emitter.EmitterSocket

/**
 * The notification bus as log-out sees it: the channels that NotificationBusCo's consumers joined
 * on the one emitter socket.
 */
class NotificationBus(private val emitterSocket: EmitterSocket) {

    /** Every consumer stops receiving: the socket leaves all its channels. */
    fun unsubscribeAll() {
        // Clears the socket's channel set, so a later join opens a new socket with only that
        // channel.
        emitterSocket.disconnect()
    }
}
