// Part of the replacement for the app's server, which can't be had here (test sources only):
// the emitter that the app's EmitterSocket connects to. A socket joins and leaves channels with
// {"event": "join"|"leave", "channel": ...}; send pushes {"channel": ..., "payload": ...} to every
// socket that joined the channel.
package com.vallelix.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class Emitter {

    private val members = mutableMapOf<String, MutableSet<WebSocket>>()

    /** The listener of one upgraded connection. */
    fun listener(): WebSocketListener = object : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val frame = JsonParser.parseString(text).asJsonObject
            val channel = frame.get("channel").asString
            synchronized(members) {
                when (frame.get("event").asString) {
                    "join" -> members.getOrPut(channel) { mutableSetOf() } += webSocket
                    "leave" -> members[channel]?.remove(webSocket)
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, null)
            drop(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = drop(webSocket)
    }

    fun isJoined(channel: String): Boolean = synchronized(members) { !members[channel].isNullOrEmpty() }

    fun send(channel: String, payload: JsonObject) {
        val frame = JsonObject().apply {
            addProperty("channel", channel)
            add("payload", payload)
        }.toString()
        synchronized(members) { members[channel].orEmpty().toList() }.forEach { it.send(frame) }
    }

    private fun drop(webSocket: WebSocket) = synchronized(members) { members.values.forEach { it.remove(webSocket) } }
}
