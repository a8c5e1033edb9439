/*
 * WebSocket listener that sends one scanned text through the relay and records whether it was
 * sent. On open it sends a scan JSON with the session id, token, phone id and text. The first
 * reply decides the shared AtomicBoolean, and every message, failure or close counts down the
 * latch.
 */
package com.selnotra.app

import android.util.Log
import com.selnotra.app.MainActivity.Pc
import org.json.JSONObject

class ScanRelayListener(
    private val pc: Pc,
    private val activity: MainActivity,
    private val text: String,
    private val result: java.util.concurrent.atomic.AtomicBoolean,
    private val done: java.util.concurrent.CountDownLatch
) : okhttp3.WebSocketListener() {
    override fun onOpen(ws: okhttp3.WebSocket, response: okhttp3.Response) {
        val msg = JSONObject()
            .put("type", "scan")
            .put("sessionId", pc.sessionId)
            .put("token", pc.token)
            .put("phoneId", activity.phoneId)
            .put("text", text)
            .toString()
        ws.send(msg)
    }
    override fun onMessage(ws: okhttp3.WebSocket, text: String) {
        try {
            val obj = JSONObject(text)
            // Only a JSON reply whose type is "sent" sets true; other types or unparseable text
            // leave result unchanged.
            if (obj.optString("type") == "sent") result.set(true)
        } catch (e: Exception) {}
        // Counting down after the try means a malformed reply still releases the latch.
        done.countDown()
        ws.close(1000, "done")
    }
    override fun onFailure(ws: okhttp3.WebSocket, t: Throwable, response: okhttp3.Response?) {
        Log.e("SelnoTra", "relay: ${t.message}")
        done.countDown()
    }
    override fun onClosed(ws: okhttp3.WebSocket, code: Int, reason: String) { done.countDown() }
}
