package de.quaririx.app.club

import java.nio.ByteBuffer
import java.nio.ByteOrder

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.log10
import kotlin.math.sin

import livekit.org.webrtc.AudioTrackSink

/**
 * Bass-Pegel aus dem DJ-Mix.
 * Hängt als [AudioTrackSink] an der Mix-Spur: sammelt N=512 Mono-Samples in einem Ring,
 * wendet ein Blackman-Fenster an, berechnet eine FFT über alle N Samples, glättet die
 * Magnituden und mittelt die in dB auf 0..255 abgebildeten Bins 1..8.
 */
class ClubBass : AudioTrackSink {
    // 0..255, fortlaufend
    @Volatile
    var bass: Float = 0f
        private set

    /** Zeitstempel (currentTimeMillis) des letzten Bass-Updates. */
    @Volatile
    var zuletztMs: Long = 0L
        private set

    /**
     * Must stay a power of two for fft. Bin width is sampleRate / 512, e.g. 93.75 Hz at 48 kHz, so
     * bins 1..8 cover about 94..750 Hz.
     */
    private val n = 512
    private val ring = FloatArray(n)
    private var pos = 0
    private var gefuellt = 0
    private var seitFft = 0

    // Geglättete lineare Magnituden je Bin.
    private val glatt = FloatArray(n / 2)

    // Blackman-Fenster (α = 0.16) + FFT-Arbeitspuffer (einmal allokiert).
    private val fenster = FloatArray(n) { i ->
        ((1 - 0.16) / 2 - 0.5 * cos(2.0 * PI * i / n) + 0.16 / 2 * cos(4.0 * PI * i / n)).toFloat()
    }
    private val re = FloatArray(n)
    private val im = FloatArray(n)

    /** In-Place-Cooley-Tukey-FFT (n Potenz von 2) über die reellen/imaginären Arrays. */
    private fun fft(re: FloatArray, im: FloatArray) {
        // Precondition: nn is a power of two, or the bit reversal pairs the wrong indices.
        val nn = re.size
        // Bit-Reversal-Permutation
        var j = 0
        for (i in 1 until nn) {
            var bit = nn shr 1
            while (j and bit != 0) {
                j = j xor bit
                bit = bit shr 1
            }
            j = j xor bit
            if (i < j) {
                var t = re[i]
                re[i] = re[j]
                re[j] = t
                t = im[i]
                im[i] = im[j]
                im[j] = t
            }
        }
        // Stufenweise Kombination
        var len = 2
        while (len <= nn) {
            // Negative angle gives the forward transform.
            val ang = -2.0 * PI / len
            val wr = cos(ang).toFloat()
            val wi = sin(ang).toFloat()
            var i = 0
            while (i < nn) {
                var cr = 1f
                var ci = 0f
                for (k in 0 until len / 2) {
                    val ur = re[i + k]
                    val ui = im[i + k]
                    val vr = re[i + k + len / 2] * cr - im[i + k + len / 2] * ci
                    val vi = re[i + k + len / 2] * ci + im[i + k + len / 2] * cr
                    re[i + k + len / 2] = ur - vr
                    im[i + k + len / 2] = ui - vi
                    re[i + k] = ur + vr
                    im[i + k] = ui + vi
                    val ncr = cr * wr - ci * wi
                    ci = cr * wi + ci * wr
                    cr = ncr
                }
                i += len
            }
            len = len shl 1
        }
    }

    override fun onData(
        audioData: ByteBuffer,
        bitsPerSample: Int,
        sampleRate: Int,
        channels: Int,
        frames: Int,
        timestamp: Long,
    ) {
        // Only 16-bit PCM is read; for other formats bass keeps its last value.
        if (bitsPerSample != 16 || channels <= 0) return
        // The duplicate leaves the caller's buffer position untouched, and reading starts at 0
        // whatever position it had.
        val buf = audioData.duplicate().order(ByteOrder.LITTLE_ENDIAN)
        buf.position(0)
        val sh = buf.asShortBuffer()
        // Mono-Mischung in den Ring
        for (i in 0 until frames) {
            var sum = 0f
            for (c in 0 until channels) {
                val idx = i * channels + c
                // Samples beyond the buffer limit count as 0 instead of throwing.
                if (idx < sh.limit()) sum += sh.get(idx) / 32768f
            }
            // Averaging keeps the mono sample in -1..1.
            ring[pos] = sum / channels
            pos = (pos + 1) % n
            if (gefuellt < n) gefuellt++
        }
        seitFft += frames
        // Update nach jeweils mindestens 480 Frames, sobald der Ring voll ist.
        if (gefuellt >= n && seitFft >= 480) {
            seitFft = 0
            // Fenster anlegen (ring ist chronologisch ab pos nach Überlauf).
            for (i in 0 until n) {
                // After wrapping, pos points at the oldest sample, so the window runs oldest to
                // newest.
                re[i] = ring[(pos + i) % n] * fenster[i]
                im[i] = 0f
            }
            fft(re, im)
            // Glättung über die n/2 positiven Frequenzen; in den Bass gehen nur die Bins 1..8 ein (DC übersprungen).
            var bandSum = 0f
            val halb = n / 2
            for (k in 0 until halb) {
                val mag = kotlin.math.sqrt(re[k] * re[k] + im[k] * im[k]) / n
                // glatt hält die lineare Magnitude.
                glatt[k] = 0.4f * mag + 0.6f * glatt[k]
                if (k in 1..8) {
                    val magG = glatt[k]
                    // Zero magnitude maps to -1000 dB, which clamps to 0.
                    val db = if (magG > 0f) 20f * log10(magG) else -1000f
                    // −100..−30 dB auf 0..255 abbilden.
                    val volF = klemmen((db + 100f) * (255f / 70f), 0f, 255f)
                    bandSum += volF
                }
            }
            // Mean of the 8 bins, so also 0..255.
            bass = bandSum / 8f
            zuletztMs = System.currentTimeMillis()
        }
    }
}
