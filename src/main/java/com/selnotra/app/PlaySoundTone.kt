/*
 * Builds a short mono sine beep in memory and plays it once, a brief high tone for success and a
 * longer, fading low tone otherwise.
 */
package com.selnotra.app

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.util.Log
import kotlinx.coroutines.delay
import kotlin.math.sin

suspend fun playSoundTone(success: Boolean) {
    val sampleRate = 44100
    try {
        val freq = if (success) 1200f else 300f
        val durationMs = if (success) 120 else 350
        // For example, success gives 44100 * 120 / 1000 = 5292 samples and failure gives 15435.
        val numSamples = sampleRate * durationMs / 1000
        val samples = ShortArray(numSamples)
        for (i in 0 until numSamples) {
            val t = i.toFloat() / sampleRate
            // On failure the volume falls linearly from 1 at the start to 0 at 350 ms; success
            // keeps full volume.
            val envelope = if (success) 1f else (1f - t / (durationMs / 1000f)).coerceAtLeast(0f)
            // The 0.3 factor caps the peak near 9830, well inside the 16-bit range.
            val sample = sin(2 * Math.PI * freq * t) * envelope * Short.MAX_VALUE * 0.3
            samples[i] = sample.toInt().toShort()
        }
        val track = AudioTrack.Builder()
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT).build())
            .setAudioFormat(AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(sampleRate).setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build())
            .setBufferSizeInBytes(numSamples * 2)
            .setTransferMode(AudioTrack.MODE_STATIC)
            .build()
        track.write(samples, 0, numSamples)
        track.play()
        // The track is released in finally, even if the delay is cancelled, after the tone plus 50
        // ms.
        try { delay(durationMs + 50L) } finally { track.release() }
    } catch (e: Exception) { Log.e("SelnoTra", "sound: ${e.message}") }
}
