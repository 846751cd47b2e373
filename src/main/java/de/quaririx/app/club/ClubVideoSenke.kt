package de.quaririx.app.club

import java.nio.ByteBuffer
import java.nio.ByteOrder

import kotlin.math.max
import kotlin.math.min

import livekit.org.webrtc.VideoFrame
import livekit.org.webrtc.VideoSink

/**
 * Eine [VideoSink], die das jüngste Host-Videobild behält: skaliert je Bild auf
 * max. [MAXDIM], gedrosselt auf eine Aufnahme je [MIN_MS] und als kopierte
 * YUV-Ebenen abgelegt.
 */
class ClubVideoSenke : VideoSink {
    /** Ein konserviertes Bild: die YUV-Ebenen als separate Direct-Buffer ohne
     *  Stride-Polster; [dreh] ist die Rotation des Quellbilds. */
    class Bild(
        val w: Int,
        val h: Int,
        val dreh: Int,
        val y: ByteBuffer,
        val u: ByteBuffer,
        val v: ByteBuffer,
        val nr: Long,
    )

    /**
     * Volatile so a reader on another thread sees a fully built Bild.
     */
    @Volatile var juengstes: Bild? = null
        private set
    @Volatile var zuletztMs = 0L
        private set
    private var letzteAufnahme = 0L
    private var nr = 0L

    override fun onFrame(frame: VideoFrame) {
        val jetzt = System.currentTimeMillis()
        // At most one capture every 66 ms, about 15 per second.
        if (jetzt - letzteAufnahme < MIN_MS) return
        letzteAufnahme = jetzt
        val src = frame.buffer
        val bw = src.width
        val bh = src.height
        if (bw <= 0 || bh <= 0) return
        // Only downscales. For example, 1280x720 gives a scale of 0.375 and 480x270.
        val skal = min(1f, MAXDIM / max(bw, bh).toFloat())
        // Sizes are forced even and at least 2 because the U and V planes are half size.
        val ow = kotlin.math.max(2, (bw * skal).toInt() and 1.inv())
        val oh = kotlin.math.max(2, (bh * skal).toInt() and 1.inv())
        var skaliert: VideoFrame.Buffer? = null
        var i420: VideoFrame.I420Buffer? = null
        try {
            skaliert = src.cropAndScale(0, 0, bw, bh, ow, oh)
            // On a null conversion the finally block still releases the scaled buffer.
            i420 = skaliert.toI420() ?: return
            val dreh = frame.rotation
            // The planes are copied because the I420 buffer is released in finally.
            val y = kopieren(i420.dataY, i420.strideY, ow, oh)
            val u = kopieren(i420.dataU, i420.strideU, ow / 2, oh / 2)
            val v = kopieren(i420.dataV, i420.strideV, ow / 2, oh / 2)
            nr++
            juengstes = Bild(ow, oh, dreh, y, u, v, nr)
            zuletztMs = jetzt
        } catch (_: Throwable) {
            // Ein kaputtes Bild wird verschluckt.
        } finally {
            // Only the buffers created here are released. The incoming frame buffer is left alone.
            try { i420?.release() } catch (_: Throwable) {}
            try { skaliert?.release() } catch (_: Throwable) {}
        }
    }

    /** Ebene zeilenweise (stride-bewusst) in einen eigenen Direct-Buffer lesen. */
    private fun kopieren(buf: ByteBuffer, stride: Int, w: Int, h: Int): ByteBuffer {
        val out = ByteBuffer.allocateDirect(w * h).order(ByteOrder.nativeOrder())
        val zeile = ByteArray(w)
        val d = buf.duplicate()
        for (row in 0 until h) {
            // Each row starts at row*stride, so the stride padding is skipped.
            d.position(row * stride)
            d.get(zeile, 0, w)
            out.put(zeile)
        }
        // Rewound so readers start at the first byte.
        out.position(0)
        return out
    }

    /** Vergisst das jüngste Bild samt Zeitstempel. */
    fun vergessen() { juengstes = null; zuletztMs = 0L }

    companion object {
        private const val MAXDIM = 480f
        private const val MIN_MS = 66L
    }
}
