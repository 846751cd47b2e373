/*
 * Limits recording peaks as a LiveKit audio processor: each block is copied into a reused float
 * array, [PegelLogik] returns a gain, and samples are written back scaled only when that gain is
 * below 0.999. Blocks whose format cannot be detected pass through unchanged.
 */
package de.quaririx.app.streaming

import io.livekit.android.audio.AudioProcessorInterface
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Begrenzt Pegelspitzen der Aufnahme über [PegelLogik]; verarbeitet Float- und 16-Bit-PCM-Puffer.
 */
class SprachBegrenzer : AudioProcessorInterface {

    private val logik = PegelLogik()
    /**
     * Floored at 1 so a zero or negative channel count never reaches format detection.
     */
    @Volatile private var kanaele = 1
    private var arbeit = FloatArray(0)  // wiederverwendet, keine Allokation pro Block

    override fun initializeAudioProcessing(sampleRate: Int, channels: Int) {
        kanaele = maxOf(1, channels)
    }

    override fun resetAudioProcessing(sampleRate: Int) {}

    override fun isEnabled(): Boolean = true
    override fun getName(): String = "wb_sprach_begrenzer"

    override fun processAudio(sampleRate: Int, numChannels: Int, buffer: ByteBuffer) {
        // The duplicate leaves the caller's buffer position and limit untouched.
        val puffer = buffer.duplicate().order(ByteOrder.nativeOrder())
        val f = PufferFormat.erkenne(puffer.remaining(), sampleRate, numChannels, kanaele) ?: return
        val haelt = f.proben
        // The array only grows, so larger blocks reallocate once.
        if (arbeit.size < haelt) arbeit = FloatArray(haelt)

        if (f.float) {
            val fb = puffer.asFloatBuffer()
            fb.get(arbeit, 0, haelt)
            val g = logik.block(arbeit, haelt, resetScale = false).toFloat()
            if (g < 0.999f) {
                for (i in 0 until haelt) arbeit[i] *= g
                // Rewind is needed because the earlier get advanced the position.
                fb.rewind(); fb.put(arbeit, 0, haelt)
            }
        } else {
            val sb = puffer.asShortBuffer()
            for (i in 0 until haelt) arbeit[i] = sb.get(i).toFloat()
            val g = logik.block(arbeit, haelt, resetScale = true).toFloat()
            if (g < 0.999f) {
                // With g below 1 the scaled value stays within the 16-bit range; toInt truncates
                // toward zero.
                for (i in 0 until haelt) sb.put(i, (arbeit[i] * g).toInt().toShort())
            }
        }
    }
}
