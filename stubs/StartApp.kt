package com.selnotra.app

import android.os.Looper
import android.view.View
import kotlinx.coroutines.Job
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the job ends. */
fun settle(job: Job) {
    while (!job.isCompleted) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/**
 * The start: Robolectric stands in for the phone, PcStub for the PC and the relay, and onScanned
 * for the camera. Clicks the button for -Dmode (lan or net), then scans the PC's pairing code and
 * each of -Dcodes.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val pc = PcStub()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("Screen: ${activity.scanText.text}")
        val mode = System.getProperty("mode", "lan")
        activity.findViewById<View>(if (mode == "net") R.id.btnInternet else R.id.btnLan)!!.performClick()
        println("Mode: ${activity.currentMode}")
        for (code in listOf(pc.pairingCode()) + System.getProperty("codes", "").split(",").filter { it.isNotEmpty() }) {
            settle(activity.onScanned(code))
            val report = if (activity.reportText.visibility == View.VISIBLE) " | ${activity.reportText.text}" else ""
            println("Screen: ${activity.scanText.text}$report")
        }
        println("PC received: ${pc.received}")
    }
}
