/*
 * Pairs the phone with a PC from a scanned JSON code and then forwards every other scanned text to
 * that PC, either by HTTP POST in "lan" mode or over a relay WebSocket in "net" mode. onScanned is
 * the single entry point: it decides whether a scan is a pairing code or a payload, runs the
 * network step off the main thread, and writes the outcome into scanText and reportText. The
 * paired PC is kept in pc and is replaced only by a later pairing that succeeds. All coroutines
 * share one main-thread scope that onDestroy cancels.
 */
package com.selnotra.app

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocketListener
import org.json.JSONObject

class MainActivity : Activity() {
    /**
     * Holds the fields of a pairing code; host, relay and port come from optString and optInt, so
     * a code without them gives "", "" and 0.
     */
    class Pc(val sessionId: String, val token: String, val host: String, val port: Int, val relay: String)

    lateinit var scanText: TextView
    lateinit var reportText: TextView
    /**
     * Only "net" is tested for in onScanned; any other value takes the HTTP pairing branch.
     */
    var currentMode = "lan"
    /**
     * Stays null until a pairing handshake returns without throwing, so a failed pairing leaves
     * the previous PC in place.
     */
    var pc: Pc? = null
    /**
     * Created once and kept in shared preferences, so the same id is sent across launches; lazy
     * delays the preferences lookup until first use instead of running it while the activity is
     * being constructed.
     */
    val phoneId: String by lazy {
        val prefs = getSharedPreferences("selnotra", MODE_PRIVATE)
        prefs.getString("phoneId", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("phoneId", it).apply() }
    }
    private val client = OkHttpClient()
    /**
     * Launches on the main thread, so UI writes in onScanned need no dispatcher switch; network
     * calls move to IO themselves.
     */
    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        scanText = findViewById<TextView>(R.id.scanText)!!
        reportText = findViewById<TextView>(R.id.reportText)!!
        // The buttons only switch the mode and do not pair again, so a PC paired in one mode is
        // used by sends in the other.
        findViewById<View>(R.id.btnLan)!!.setOnClickListener { currentMode = "lan" }
        findViewById<View>(R.id.btnInternet)!!.setOnClickListener { currentMode = "net" }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /** Takes each code that the camera decodes; the returned job ends once its feedback shows. */
    fun onScanned(text: String): Job = scope.launch {
        // Text that is not a JSON object, such as the digits "4006381333931", throws here and
        // becomes null, so it is treated as a payload.
        val code = try { JSONObject(text) } catch (e: Exception) { null }
        // Only an object with both sessionId and token counts as a pairing code; any other JSON
        // object is sent on as scanned text.
        if (code != null && code.has("sessionId") && code.has("token")) {
            val newPc = Pc(code.getString("sessionId"), code.getString("token"),
                code.optString("host"), code.optInt("port"), code.optString("relay"))
            // Any exception from the handshake, including a refusal, shows pairing_error and skips
            // the assignment to pc.
            scanText.setText(try {
                if (currentMode == "net") handlePairingHello(newPc) else handlePairingHttp(newPc)
                pc = newPc
                R.string.pairing_success
            } catch (e: Exception) { R.string.pairing_error })
            return@launch
        }
        // Without a pairing, the hint is shown and nothing is sent.
        val p = pc ?: return@launch scanText.setText(R.string.pairing_hint)
        val ok = sendToPcResult(currentMode, p, text)
        scanText.text = text
        reportText.setText(if (ok) R.string.report_ok else R.string.report_error)
        reportText.visibility = View.VISIBLE
        // The tone and the check run as separate coroutines, so the returned job completes as soon
        // as the feedback is visible and does not wait for them.
        scope.launch(Dispatchers.IO) { playSoundTone(ok) }
        scope.launch { sentTextCheck(text) }
    }

    suspend fun httpPair(pc: Pc) {
        // A non-2xx answer becomes an exception, so the pairing catch in onScanned handles a
        // refusal the same way as a network failure.
        if (!post(pc, "pair", JSONObject())) throw IOException("pairing refused")
    }

    suspend fun httpScan(pc: Pc, text: String): Boolean =
        try { post(pc, "scan", JSONObject().put("text", text)) } catch (e: IOException) { false }

    private suspend fun post(pc: Pc, path: String, body: JSONObject): Boolean = withContext(Dispatchers.IO) {
        // Adds the credentials to the caller's body object before sending it.
        body.put("sessionId", pc.sessionId).put("token", pc.token).put("phoneId", phoneId)
        val request = Request.Builder().url("http://${pc.host}:${pc.port}/$path")
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()
        // Runs on IO because execute blocks; isSuccessful is true only for 2xx, so a 403 gives
        // false, and use closes the response.
        client.newCall(request).execute().use { it.isSuccessful }
    }

    suspend fun sendHelloRelay(pc: Pc) {
        relay(pc) { HelloRelayListener(pc, this, it) }
    }

    suspend fun sendViaRelay(pc: Pc, text: String): Boolean {
        // The listener writes this from OkHttp's socket thread and it is read only after the latch
        // wait, so it stays false if nothing sets it.
        val result = AtomicBoolean(false)
        relay(pc) { ScanRelayListener(pc, this, text, result, it) }
        return result.get()
    }

    private suspend fun relay(pc: Pc, listener: (CountDownLatch) -> WebSocketListener) = withContext(Dispatchers.IO) {
        val done = CountDownLatch(1)
        client.newWebSocket(Request.Builder().url(pc.relay).build(), listener(done))
        // Waits at most 10 s for the listener to count down; await's true or false becomes the
        // block's value.
        done.await(10, TimeUnit.SECONDS)
    }
}
