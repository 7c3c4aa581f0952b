package com.vallelix.service.emitter

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The websocket to the server's emitter: it joins and leaves channels, and passes on what the
 * server sends on a joined channel as (channel, payload). The socket opens with the first join
 * and sends the joins again when it opens anew after a failure.
 *
 * Frames, as JSON: to the server {"event": "join"|"leave", "channel": ...}; from the server
 * {"channel": ..., "payload": {...}}.
 */
class EmitterSocket(
    private val okHttpClient: OkHttpClient,
    private val url: String,
    private val gson: Gson
) {
    private val channels = mutableSetOf<String>()
    private var webSocket: WebSocket? = null
    /**
     * With no collector a message is lost. With collectors, up to 64 messages can wait, and
     * tryEmit drops any beyond that rather than block OkHttp's reader thread.
     */
    private val incoming = MutableSharedFlow<Pair<String, JsonElement>>(extraBufferCapacity = BUFFER)

    val messages: Flow<Pair<String, JsonElement>> = incoming.asSharedFlow()

    @Synchronized
    fun join(channel: String) {
        val socket = webSocket
        // The channel is added before connect(), because connect() joins every recorded channel,
        // including this one.
        channels += channel
        if (socket == null) connect() else socket.send(command(JOIN, channel))
    }

    @Synchronized
    fun leave(channel: String) {
        // Only a channel that was joined sends a leave. Without an open socket, removing it from
        // the set is enough, because a new socket joins only the channels left.
        if (channels.remove(channel)) {
            webSocket?.send(command(LEAVE, channel))
        }
    }

    /** Leaves every channel and closes the socket. */
    @Synchronized
    fun disconnect() {
        channels.clear()
        // 1000 is the WebSocket normal-closure code. The later onClosed sees another or no socket
        // in webSocket and changes nothing.
        webSocket?.close(NORMAL_CLOSURE, null)
        webSocket = null
    }

    private fun connect() {
        // Called only under the lock from join, while webSocket is null.
        webSocket = okHttpClient.newWebSocket(Request.Builder().url(url).build(), Listener()).also { socket ->
            // Frames sent before the socket opens are queued by OkHttp.
            channels.forEach { socket.send(command(JOIN, it)) }
        }
    }

    private fun command(event: String, channel: String) = JsonObject().apply {
        addProperty("event", event)
        addProperty("channel", channel)
    }.toString()

    private inner class Listener : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val frame = gson.fromJson(text, JsonObject::class.java)
            // Frames arrive on OkHttp's reader thread and are passed on without waiting for
            // collectors.
            incoming.tryEmit(frame.get("channel").asString to frame.get("payload"))
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            // The channels stay recorded, so the next join rejoins them all on a new socket.
            dropped(webSocket)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            dropped(webSocket)
        }
    }

    /** A dropped socket is opened again by the next join. */
    @Synchronized
    private fun dropped(socket: WebSocket) {
        // An identity check, so a late callback from an old socket never clears a newer one.
        if (webSocket === socket) webSocket = null
    }

    private companion object {
        const val JOIN = "join"
        const val LEAVE = "leave"
        const val NORMAL_CLOSURE = 1000
        /**
         * Capacity of the incoming buffer for slow collectors.
         */
        const val BUFFER = 64
    }
}
