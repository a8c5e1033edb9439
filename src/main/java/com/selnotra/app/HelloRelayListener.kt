/*
 * WebSocket listener that announces this phone on the relay. On open it sends one hello JSON with
 * the session id, token and phone id, and any reply, failure or close then counts down the shared
 * latch.
 */
package com.selnotra.app

import android.util.Log
import com.selnotra.app.MainActivity.Pc
import org.json.JSONObject

class HelloRelayListener(
    private val pc: Pc,
    private val activity: MainActivity,
    private val done: java.util.concurrent.CountDownLatch
) : okhttp3.WebSocketListener() {
    override fun onOpen(ws: okhttp3.WebSocket, response: okhttp3.Response) {
        val msg = JSONObject()
            .put("type", "hello")
            .put("sessionId", pc.sessionId)
            .put("token", pc.token)
            .put("phoneId", activity.phoneId)
            .toString()
        ws.send(msg)
    }
    override fun onMessage(ws: okhttp3.WebSocket, text: String) {
        // The reply's content is never read: any message counts down, then the socket closes with
        // normal code 1000.
        done.countDown()
        ws.close(1000, "done")
    }
    override fun onFailure(ws: okhttp3.WebSocket, t: Throwable, response: okhttp3.Response?) {
        Log.e("SelnoTra", "relay hello: ${t.message}")
        done.countDown()
    }
    /**
     * A close also counts down, so a close with no message before it still releases the latch.
     */
    override fun onClosed(ws: okhttp3.WebSocket, code: Int, reason: String) { done.countDown() }
}
