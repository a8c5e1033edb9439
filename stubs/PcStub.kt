package com.selnotra.app

import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject

/**
 * Stand-in for the desktop program and the relay: one session on a MockWebServer, answering
 * POST /pair and /scan and the relay WebSocket /relay, refusing a wrong session id or token.
 */
class PcStub {
    val sessionId = UUID.randomUUID().toString()
    val token = UUID.randomUUID().toString()
    val paired = CopyOnWriteArrayList<String>()
    val received = CopyOnWriteArrayList<String>()
    val server = MockWebServer()

    private val relay = object : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = JSONObject(text)
            val scan = message.optString("type") == "scan"
            val type = if (!take(message, scan)) "error" else if (scan) "sent" else "paired"
            webSocket.send(JSONObject().put("type", type).toString())
        }
    }

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path == "/relay") MockResponse().withWebSocketUpgrade(relay)
                else MockResponse().setResponseCode(
                    if (take(JSONObject(request.body.readUtf8()), request.path == "/scan")) 200 else 403)
        }
        server.start()
    }

    private fun take(message: JSONObject, scan: Boolean): Boolean {
        if (message.optString("sessionId") != sessionId || message.optString("token") != token) return false
        if (scan) received += message.getString("text") else paired += message.getString("phoneId")
        println(if (scan) "PC received: ${message.getString("text")}" else "PC paired phone ${message.getString("phoneId")}")
        return true
    }

    fun pairingCode(token: String = this.token): String = JSONObject().put("sessionId", sessionId).put("token", token)
        .put("host", server.hostName).put("port", server.port)
        .put("relay", "ws://${server.hostName}:${server.port}/relay").toString()
}
