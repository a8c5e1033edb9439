/*
 * Drives MainActivity under Robolectric by calling onScanned as the camera would, against a PcStub
 * server, then checks scanText, reportText and what the stub recorded. Helpers wait for each
 * scan's job so every assertion sees the finished feedback, and each test builds its own activity
 * and stub.
 */
package com.selnotra.app

import android.media.AudioTrack
import android.os.Looper
import android.view.View
import java.time.Duration
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioTrack

/** Robolectric's AudioTrack takes no short samples; this one takes them, so the tone plays. */
@Implements(AudioTrack::class)
class ShortSampleAudioTrack : ShadowAudioTrack() {
    /**
     * Reports every requested sample as written, so the tone's writes succeed instead of failing.
     */
    @Implementation
    protected fun native_write_short(data: ShortArray, offset: Int, size: Int, format: Int, blocking: Boolean) = size
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val pc = PcStub()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Waits for the returned job to finish so the next assertion sees the screen after the
     * feedback.
     */
    private fun scan(text: String) = settle(activity.onScanned(text))
    private fun shows(id: Int) = assertEquals(activity.getString(id), activity.scanText.text.toString())
    private fun report(id: Int) {
        assertEquals(View.VISIBLE, activity.reportText.visibility)
        assertEquals(activity.getString(id), activity.reportText.text.toString())
    }
    /**
     * Sets currentMode to "net" through the same click listener a user would trigger.
     */
    private fun net() = activity.findViewById<View>(R.id.btnInternet)!!.performClick()

    /**
     * Pairs, then sends a plain barcode and a word; the screen must end on the last text and the
     * stub must have exactly the pairing request and two sends.
     */
    private fun pairAndSend(paths: List<String>) {
        scan(pc.pairingCode())
        shows(R.string.pairing_success)
        assertEquals(listOf(activity.phoneId), pc.paired)
        scan("4006381333931")
        scan("HELLO")
        assertEquals(listOf("4006381333931", "HELLO"), pc.received)
        assertEquals("HELLO", activity.scanText.text.toString())
        report(R.string.report_ok)
        // takeRequest blocks until a request arrives, so this expects three requests in order; in
        // relay mode each exchange opens a new socket and shows up as its own /relay upgrade.
        assertEquals(paths, List(3) { pc.server.takeRequest().path })
    }

    @Test
    fun startShowsWaiting() = shows(R.string.scan_waiting)

    @Test
    fun pairsAndSendsOnLan() = pairAndSend(listOf("/pair", "/scan", "/scan"))

    @Test
    fun pairsAndSendsThroughRelay() {
        net()
        pairAndSend(List(3) { "/relay" })
    }

    @Test
    fun wrongTokenPairsNothing() {
        // The stub rejects the token, so pc stays null and the next scan must get the hint, with
        // nothing recorded.
        scan(pc.pairingCode("wrong"))
        shows(R.string.pairing_error)
        scan("HELLO")
        shows(R.string.pairing_hint)
        assertEquals(listOf<String>(), pc.paired + pc.received)
    }

    @Test
    fun refusedSendsReportError() {
        net()
        scan(pc.pairingCode("wrong"))
        scan("HELLO")
        report(R.string.report_error)
        activity.findViewById<View>(R.id.btnLan)!!.performClick()
        // Hiding the report first proves that the LAN send made it visible again.
        activity.reportText.visibility = View.GONE
        scan("HELLO")
        report(R.string.report_error)
        assertEquals(listOf<String>(), pc.received)
    }

    @Test
    fun statusResetsUnlessNewerTextShows() {
        val looper = shadowOf(Looper.getMainLooper())
        scan(pc.pairingCode())
        scan("FIRST")
        looper.idleFor(Duration.ofSeconds(2))
        scan("SECOND")
        looper.idleFor(Duration.ofMillis(1500))
        assertEquals("SECOND", activity.scanText.text.toString())
        assertEquals(View.VISIBLE, activity.reportText.visibility)
        looper.idleFor(Duration.ofSeconds(2))
        shows(R.string.scan_waiting)
        assertEquals(View.GONE, activity.reportText.visibility)
    }

    @Test
    @Config(shadows = [ShortSampleAudioTrack::class])
    fun toneSuspendsInsteadOfBlocking() = runBlocking {
        val tone = launch { playSoundTone(false) }
        yield()
        assertTrue(tone.isActive)
    }
}
