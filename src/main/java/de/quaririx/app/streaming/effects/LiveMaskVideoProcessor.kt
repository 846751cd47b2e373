/*
 * Takes each captured camera frame and, depending on the current settings, replaces the
 * background, applies a colour matrix and draws an animated mask before handing the frame to the
 * sink. In onFrameCaptured the frame is converted to I420, and the background replacer writes into
 * a new buffer. The colour tables, or a plain plane copy, then fill a second new buffer, and
 * YuvPainter draws the overlay on it. setColorMatrix precomputes fixed-point lookup tables under
 * the lock on this, and farbeAnwenden reads them under the same lock. activeMaskId and farbeAktiv
 * are volatile because the frame callback runs on another thread. If an effect step throws, the
 * unmodified original frame is forwarded instead.
 */
package de.quaririx.app.streaming.effects

import android.content.Context
import java.nio.ByteBuffer
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import livekit.org.webrtc.JavaI420Buffer
import livekit.org.webrtc.VideoFrame
import livekit.org.webrtc.VideoFrame.I420Buffer
import livekit.org.webrtc.VideoProcessor
import livekit.org.webrtc.VideoSink

/**
 * Eigener Live-Kamera-Pipeline-Knoten.
 * Farbfilter + Overlay-Masken laufen auf demselben Buffer, bevor der Frame an den Sink geht.
 */
class LiveMaskVideoProcessor(context: Context? = null) : VideoProcessor {

    /**
     * Set through setSink; while it is null, onFrameCaptured returns without forwarding the frame.
     */
    private var sink: VideoSink? = null
    /**
     * Loaded once at construction and only when a context is given; if it is null, drawLansiEffekt
     * falls back to vector drawing.
     */
    private val lansiAssets = context?.let { LansiMaskAssets.load(it) }
    /**
     * Exists only when a context is given; Hintergrund.laden runs before the replacer is built.
     */
    private val hintergrund: HintergrundErsetzer? =
        if (context != null) {
            Hintergrund.laden(context)
            HintergrundErsetzer(context)
        } else {
            null
        }
    /**
     * Advanced only on frames that draw an overlay; onFrameCaptured divides it by 30, so every 30
     * overlay frames move the animation time forward by 1.0.
     */
    private var frameIndex = 0
    /**
     * The nine tables hold tabXY[j] = round(M[X][Y] · j · 65536), where X is the output channel
     * and Y is the input channel; for example, M[0][0] = 0.5 gives tabYY[100] = 3276800.
     */
    private val tabYY = IntArray(256)
    private val tabYU = IntArray(256)
    private val tabYV = IntArray(256)
    private val tabUY = IntArray(256)
    private val tabUU = IntArray(256)
    private val tabUV = IntArray(256)
    private val tabVY = IntArray(256)
    private val tabVU = IntArray(256)
    private val tabVV = IntArray(256)
    /**
     * Constant terms of the folded matrix in the same 16.16 fixed-point format as the tables.
     */
    private var offY = 0
    private var offU = 0
    private var offV = 0
    /**
     * Becomes true only after berechneTabellen has finished, so the frame path never enables
     * colour before the tables are filled.
     */
    @Volatile private var farbeAktiv = false

    /** @Volatile: wird im Frame-Callback auf einem anderen Thread gelesen. */
    @Volatile
    var activeMaskId: String = "none"

    override fun onCapturerStarted(success: Boolean) {}
    override fun onCapturerStopped() {}

    override fun setSink(sink: VideoSink?) {
        this.sink = sink
    }

    /**
     * Einheitsmatrix → keine Farbpipeline, identischer (passthrough) Frame.
     * Sonst: exakte Fold-Matrix M2 = RGB2YUV · ColorMatrix · YUV2RGB als Fixpunkt-Tabellen.
     */
    fun setColorMatrix(matrix: FloatArray?) {
        // The 20 values are read as four rows of five, where index row·5+col and column 4 holds
        // the offset. A null matrix, a short array or an identity matrix switches colour off; the
        // old tables stay but are ignored.
        if (matrix == null || matrix.size < 20 || istEinheit(matrix)) {
            farbeAktiv = false
            return
        }
        // The same lock guards farbeAnwenden, so a frame is never converted with a half-rebuilt
        // table set.
        synchronized(this) { berechneTabellen(matrix) }
        farbeAktiv = true
    }

    /**
     * Compares all 20 entries, including the fourth row, with the identity matrix, using a
     * tolerance of 1e-4.
     */
    private fun istEinheit(m: FloatArray): Boolean {
        val e = floatArrayOf(1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f)
        for (i in 0 until 20) if (abs(m[i] - e[i]) > 1e-4f) return false
        return true
    }

    /**
     * Folds three affine steps into one map yuv' = M·yuv + o: rgb = YUV2RGB·yuv + yohRgb, then
     * rgb' = CM·rgb + co, then yuv' = RGB2YUV·rgb' + yohYuv.
     */
    private fun berechneTabellen(m: FloatArray) {
        // Rec.601: Y=16, U/V=128 Mittelpunkt.
        val yuv2rgb = arrayOf(
            floatArrayOf(1.164f, 0f, 1.596f),
            floatArrayOf(1.164f, -0.391f, -0.813f),
            floatArrayOf(1.164f, 2.018f, 0f),
        )
        // Constant part of YUV→RGB once the Y−16 and U/V−128 shifts are multiplied out; for R this
        // is −(1.164·16 + 1.596·128) = −222.912.
        val yohRgb = floatArrayOf(-222.912f, 135.488f, -276.928f)
        val rgb2yuv = arrayOf(
            floatArrayOf(0.257f, 0.504f, 0.098f),
            floatArrayOf(-0.148f, -0.291f, 0.439f),
            floatArrayOf(0.439f, -0.368f, -0.071f),
        )
        // Offsets added back after RGB→YUV, restoring Y's floor of 16 and the chroma midpoint of
        // 128.
        val yohYuv = floatArrayOf(16f, 128f, 128f)
        // Uses only the RGB 3×3 block of the first three rows; the alpha column, the alpha row and
        // the offsets are dropped here.
        val cm = arrayOf(
            floatArrayOf(m[0], m[1], m[2]),
            floatArrayOf(m[5], m[6], m[7]),
            floatArrayOf(m[10], m[11], m[12]),
        )
        // The offsets enter through vo below.
        val co = floatArrayOf(m[4], m[9], m[14]) // Offset-Spalte der Farbmatrix

        // M2 = RGB2YUV · CM · YUV2RGB
        val t = Array(3) { FloatArray(3) }
        // t = CM · YUV2RGB, accumulated in double and stored as float.
        for (i in 0..2) for (j in 0..2) {
            var s = 0.0
            for (k in 0..2) s += cm[i][k] * yuv2rgb[k][j]
            t[i][j] = s.toFloat()
        }
        val M = Array(3) { FloatArray(3) }
        // M = RGB2YUV · t, the complete linear part that maps YUV to YUV.
        for (i in 0..2) for (j in 0..2) {
            var s = 0.0
            for (k in 0..2) s += rgb2yuv[i][k] * t[k][j]
            M[i][j] = s.toFloat()
        }
        // vo = CM · yohRgb + co is the RGB constant that remains after the colour matrix.
        val vo = FloatArray(3)
        for (i in 0..2) {
            var s = 0.0
            for (k in 0..2) s += cm[i][k] * yohRgb[k]
            vo[i] = s.toFloat() + co[i]
        }
        // o = RGB2YUV · vo + yohYuv is the final YUV constant.
        val o = FloatArray(3)
        for (i in 0..2) {
            var s = 0.0
            for (k in 0..2) s += rgb2yuv[i][k] * vo[k]
            o[i] = s.toFloat() + yohYuv[i]
        }

        // 16 fractional bits; a later shr 16 undoes the scaling, so 3276800 becomes 50.
        val scale = 65536f
        for (j in 0..255) {
            tabYY[j] = (M[0][0] * j * scale).roundToInt()
            tabYU[j] = (M[0][1] * j * scale).roundToInt()
            tabYV[j] = (M[0][2] * j * scale).roundToInt()
            tabUY[j] = (M[1][0] * j * scale).roundToInt()
            tabUU[j] = (M[1][1] * j * scale).roundToInt()
            tabUV[j] = (M[1][2] * j * scale).roundToInt()
            tabVY[j] = (M[2][0] * j * scale).roundToInt()
            tabVU[j] = (M[2][1] * j * scale).roundToInt()
            tabVV[j] = (M[2][2] * j * scale).roundToInt()
        }
        offY = (o[0] * scale).roundToInt()
        offU = (o[1] * scale).roundToInt()
        offV = (o[2] * scale).roundToInt()
    }

    /** Wendet Hintergrund, Farbfilter und Maske an; ohne aktive Effekte geht der Frame unverändert weiter. */
    override fun onFrameCaptured(frame: VideoFrame) {
        // With no sink, the frame is dropped here.
        val sink = this.sink ?: return
        // Read once, so the whole frame uses one consistent mask id even if it changes meanwhile.
        val maskId = activeMaskId
        // Only these two ids draw an overlay; any other id, including "none", draws nothing.
        val overlay = maskId == "premium_lansi" ||
            maskId == "premium_galaxy_queen"
        val color = farbeAktiv
        val bg = hintergrund
        // A single snapshot of the background setting is used for this frame; art AUS means no
        // background is wanted.
        val aktuell = Hintergrund.aktuell
        val hatBgWunsch = aktuell.art != Hintergrund.Art.AUS
        // Kein Hintergrund gewünscht: belegte Ressourcen des Ersetzers freigeben.
        if (!hatBgWunsch && bg != null && bg.belegt) {
            runCatching { bg.freigeben() }
        }
        val hatBg = bg != null && hatBgWunsch
        // With no effect active, the original frame is forwarded without any conversion.
        if (!overlay && !color && !hatBg) {
            sink.onFrame(frame)
            return
        }
        // From here on, src is released on every exit path.
        val src = frame.buffer.toI420() ?: run {
            sink.onFrame(frame)
            return
        }
        // Hintergrund zuerst (Segmentierung).
        var buf: I420Buffer = src
        var bgBuf: JavaI420Buffer? = null
        // The replacer writes into a separate buffer. If it returns false or throws, that buffer
        // is released and buf stays src; the outer catch covers a failing allocation.
        if (hatBg) {
            try {
                val neu = JavaI420Buffer.allocate(src.width, src.height)
                val ok = try {
                    bg!!.verarbeite(src, frame.rotation, neu, aktuell)
                } catch (e: Throwable) {
                    false
                }
                if (ok) {
                    bgBuf = neu
                    buf = neu
                } else {
                    neu.release()
                }
            } catch (e: Throwable) {
                buf = src
            }
        }
        // Background only: the replaced buffer is forwarded, or, if replacement failed, the
        // original frame is forwarded.
        if (!overlay && !color) {
            val hintBuf = bgBuf
            if (hintBuf == null) {
                src.release()
                sink.onFrame(frame)
                return
            }
            // The frame takes over hintBuf, so hintFrame.release frees it and bgBuf must not be
            // released separately.
            val hintFrame = VideoFrame(hintBuf, frame.rotation, frame.timestampNs)
            try {
                sink.onFrame(hintFrame)
            } finally {
                hintFrame.release()
                src.release()
            }
            return
        }
        try {
            // A fresh target, so drawing never alters src or bgBuf; colour or copy fills every
            // plane first.
            val dst = JavaI420Buffer.allocate(buf.width, buf.height)
            if (color) {
                // Holds the lock that setColorMatrix uses while rebuilding the tables.
                synchronized(this) { farbeAnwenden(buf, dst) }
            } else {
                copyI420(buf, dst)
            }

            if (overlay) {
                val painter = YuvPainter(dst)
                // For example, frameIndex 45 gives time 1.5.
                val time = frameIndex++ / 30f
                if (maskId == "premium_lansi") {
                    drawLansiEffekt(painter, time)
                } else if (maskId == "premium_galaxy_queen") {
                    drawGalaxyQueen(painter, time)
                }
            }
            // The frame takes ownership of dst; releasing the frame after the sink call frees dst.
            val encoderFrame = VideoFrame(dst, frame.rotation, frame.timestampNs)
            try {
                sink.onFrame(encoderFrame)
            } finally {
                encoderFrame.release()
            }
        } catch (e: Throwable) {
            // Bei Fehlern den Originalframe unverändert weitergeben.
            try {
                // If any step in the effect path throws, including the sink call, the original
                // frame is forwarded before the intermediate buffers are released.
                sink.onFrame(frame)
            } finally {
                bgBuf?.release()
                src.release()
            }
            return
        }
        // Normal path: the intermediate buffers are released only after the sink has returned.
        bgBuf?.release()
        src.release()
    }

    /** YUV→RGB→Matrix→RGB→YUV je Pixel per Fixpunkt-Tabellen (16 Nachkommabits). */
    private fun farbeAnwenden(src: I420Buffer, dst: JavaI420Buffer) {
        // Runs two passes. Each luma sample uses its own Y together with the U/V of its 2×2 block.
        // Each chroma sample uses its own U/V together with the top-left Y of that block. Chroma
        // sizes round up, so a width of 641 gives 321.
        val w = src.width
        val h = src.height
        val cw = (w + 1) / 2
        val ch = (h + 1) / 2
        // The duplicates give views with independent positions, and only absolute get and put are
        // used on them.
        val sy = src.dataY.duplicate()
        val su = src.dataU.duplicate()
        val sv = src.dataV.duplicate()
        val dy = dst.dataY.duplicate()
        val du = dst.dataU.duplicate()
        val dv = dst.dataV.duplicate()
        val srcStrideY = src.strideY
        val srcStrideU = src.strideU
        val srcStrideV = src.strideV
        val dstStrideY = dst.strideY
        val dstStrideU = dst.strideU
        val dstStrideV = dst.strideV
        for (row in 0 until h) {
            val srcRowY = row * srcStrideY
            // Rows 0 and 1 share chroma row 0, matching 4:2:0 subsampling.
            val chromaRow = row / 2
            val srcRowU = chromaRow * srcStrideU
            val srcRowV = chromaRow * srcStrideV
            val dstRowY = row * dstStrideY
            for (col in 0 until w) {
                val y = sy.get(srcRowY + col).toInt() and 0xFF
                val i = col / 2
                val u = su.get(srcRowU + i).toInt() and 0xFF
                val v = sv.get(srcRowV + i).toInt() and 0xFF
                // Adds the three table entries and the offset, then shifts back to 8 bits. A sum
                // of 13107200 gives 200, while a negative sum stays negative under shr and is
                // clamped to 0.
                dy.put(dstRowY + col, klemme((tabYY[y] + tabYU[u] + tabYV[v] + offY) shr 16))
            }
        }
        for (row in 0 until ch) {
            val srcRowU = row * srcStrideU
            val srcRowV = row * srcStrideV
            var fullRow = row * 2
            if (fullRow > h - 1) fullRow = h - 1
            val srcRowY = fullRow * srcStrideY
            val dstRowU = row * dstStrideU
            val dstRowV = row * dstStrideV
            for (i in 0 until cw) {
                val u = su.get(srcRowU + i).toInt() and 0xFF
                val v = sv.get(srcRowV + i).toInt() and 0xFF
                // Luma für die Chroma-Berechnung: oberes linkes Pixel des 2×2-Blocks.
                var px = i * 2
                if (px > w - 1) px = w - 1
                val y = sy.get(srcRowY + px).toInt() and 0xFF
                // U and V come from the same y, u and v but use their own tables and offsets.
                du.put(dstRowU + i, klemme((tabUY[y] + tabUU[u] + tabUV[v] + offU) shr 16))
                dv.put(dstRowV + i, klemme((tabVY[y] + tabVU[u] + tabVV[v] + offV) shr 16))
            }
        }
    }

    /**
     * Saturates before the Byte conversion, so 300 becomes 255 rather than wrapping to 44.
     */
    private fun klemme(x: Int): Byte = when {
        x < 0 -> 0
        x > 255 -> 255
        else -> x
    }.toByte()

    /** Gibt die Ressourcen des Hintergrund-Ersetzers frei. */
    fun hintergrundFreigeben() {
        hintergrund?.freigeben()
    }

    /**
     * Copies only the visible samples of each plane; chroma sizes round up, so a width of 5 gives
     * 3.
     */
    private fun copyI420(src: I420Buffer, dst: JavaI420Buffer) {
        copyPlane(src.dataY, src.strideY, dst.dataY, dst.strideY, src.width, src.height)
        val chromaWidth = (src.width + 1) / 2
        val chromaHeight = (src.height + 1) / 2
        copyPlane(src.dataU, src.strideU, dst.dataU, dst.strideU, chromaWidth, chromaHeight)
        copyPlane(src.dataV, src.strideV, dst.dataV, dst.strideV, chromaWidth, chromaHeight)
    }

    /**
     * Copies byte by byte with absolute indices, row by row, so source and destination may use
     * different strides; any padding beyond width is not copied.
     */
    private fun copyPlane(
        srcPlane: ByteBuffer,
        srcStride: Int,
        dstPlane: ByteBuffer,
        dstStride: Int,
        width: Int,
        height: Int,
    ) {
        val src = srcPlane.duplicate()
        val dst = dstPlane.duplicate()
        for (row in 0 until height) {
            val srcRow = row * srcStride
            val dstRow = row * dstStride
            for (col in 0 until width) {
                dst.put(dstRow + col, src.get(srcRow + col))
            }
        }
    }

    /**
     * All geometry is relative to the centre and to unit, which is 15% of the shorter side, so the
     * mask scales with the frame; 1280×720 gives unit = 108.
     */
    private fun drawGalaxyQueen(
        painter: YuvPainter,
        time: Float,
    ) {
        val w = painter.width
        val h = painter.height
        val cx = w * 0.50f
        val cy = h * 0.43f
        val unit = minOf(w, h) * 0.15f

        painter.ring(cx, cy, unit * 1.60f, 5f, Rgb(52, 138, 255), 0.20f)
        painter.ring(cx, cy, unit * 1.95f, 2.8f, Rgb(255, 83, 213), 0.15f)

        val faceR = unit * 0.78f
        val faceY = cy - unit * 1.20f
        painter.ring(cx, faceY, faceR, 4.5f, Rgb(126, 87, 255), 0.55f)

        val crownY = cy - unit * 1.48f
        // Five crown spikes spaced 0.32·unit apart and centred on cx; the middle spike (i = 2)
        // rises 0.62·unit, the others 0.42·unit.
        for (i in 0..4) {
            val x = cx + (i - 2) * unit * 0.32f
            val spitze = if (i == 2) unit * 0.62f else unit * 0.42f
            painter.triangle(
                x - unit * 0.16f, crownY + unit * 0.24f,
                x, crownY - spitze,
                x + unit * 0.16f, crownY + unit * 0.24f,
                Rgb(188, 196, 255),
                0.62f,
            )
        }
        painter.line(cx - unit * 0.86f, crownY + unit * 0.24f, cx + unit * 0.86f, crownY + unit * 0.24f, unit * 0.08f, Rgb(116, 98, 255), 0.72f)
        painter.circle(cx - unit * 0.38f, cy - unit * 0.10f, unit * 0.13f, Rgb(85, 224, 255), 0.48f)
        painter.circle(cx + unit * 0.38f, cy - unit * 0.10f, unit * 0.13f, Rgb(85, 224, 255), 0.48f)
        painter.line(cx - unit * 0.72f, cy - unit * 0.20f, cx - unit * 0.16f, cy - unit * 0.27f, unit * 0.035f, Rgb(255, 120, 226), 0.42f)
        painter.line(cx + unit * 0.16f, cy - unit * 0.27f, cx + unit * 0.72f, cy - unit * 0.20f, unit * 0.035f, Rgb(255, 120, 226), 0.42f)

        // i % 4 chooses the colour and adds 0.07 per step to the orbit speed, i % 7 sets the
        // radius and i % 5 the vertical squeeze. The dots with i % 6 == 0 (0, 6, 12, 18, 24) are
        // drawn larger.
        for (i in 0 until 28) {
            val colorRow = i % 4
            val a = i * 0.61f + time * (0.52f + colorRow * 0.07f)
            val r = unit * (1.10f + (i % 7) * 0.13f)
            val squeeze = unit * (0.72f + (i % 5) * 0.08f)
            val x = cx + cos(a) * r
            val y = cy - unit * 0.10f + sin(a) * squeeze
            val tone = when (colorRow) {
                0 -> Rgb(252, 252, 255)
                1 -> Rgb(92, 208, 255)
                2 -> Rgb(255, 88, 210)
                else -> Rgb(158, 122, 255)
            }
            painter.circle(x, y, unit * if (i % 6 == 0) 0.045f else 0.028f, tone, 0.52f)
        }
    }

    private fun drawLansiEffekt(
        painter: YuvPainter,
        time: Float,
    ) {
        // If the bitmap assets were loaded, they are used and the vector fallback below is
        // skipped.
        lansiAssets?.let { assets ->
            drawLansiEffektAssets(painter, time, assets)
            return
        }
        val w = painter.width
        val h = painter.height
        val cx = w * 0.50f
        val cy = h * 0.45f
        val scale = minOf(w, h) * 0.155f
        // tilt swings by 10% of scale and kawaii by 4.5%; the two ends of the tie move in opposite
        // directions.
        val tilt = sin(time * 2.1f) * scale * 0.10f
        val kawaii = sin(time * 3.0f) * scale * 0.045f

        painter.ring(cx, cy - scale * 0.12f, scale * 1.62f, 6f, Rgb(108, 55, 255), 0.18f)
        painter.ring(cx, cy - scale * 0.10f, scale * 1.96f, 3f, Rgb(177, 93, 255), 0.13f)
        painter.ring(cx, cy + scale * 0.08f, scale * 2.22f, 2f, Rgb(65, 184, 255), 0.08f)

        // The hat is two overlapping triangles under a rounded brim drawn later.
        val hatY = cy - scale * 1.26f
        painter.triangle(
            cx - scale * 1.00f, hatY + scale * 0.36f,
            cx - scale * 0.18f, hatY - scale * 1.00f,
            cx + scale * 0.34f, hatY + scale * 0.24f,
            Rgb(52, 18, 78),
            0.82f,
        )
        painter.triangle(
            cx - scale * 0.12f, hatY + scale * 0.24f,
            cx + scale * 0.78f, hatY - scale * 0.82f,
            cx + scale * 1.02f, hatY + scale * 0.36f,
            Rgb(104, 35, 162),
            0.78f,
        )

        val leftTieX = cx - scale * 1.38f + tilt
        val leftTieY = hatY + scale * 1.12f + kawaii
        val rightTieX = cx + scale * 1.42f - tilt
        val rightTieY = hatY + scale * 1.00f - kawaii

        // Each tie is drawn twice, as a wide dark stroke and then a thin light stroke along the
        // same path.
        painter.line(cx - scale * 0.54f, hatY + scale * 0.02f, leftTieX, leftTieY, scale * 0.18f, Rgb(104, 35, 162), 0.74f)
        painter.line(cx + scale * 0.32f, hatY - scale * 0.18f, rightTieX, rightTieY, scale * 0.18f, Rgb(124, 42, 184), 0.74f)
        painter.line(cx - scale * 0.54f, hatY + scale * 0.02f, leftTieX, leftTieY, scale * 0.035f, Rgb(210, 185, 255), 0.32f)
        painter.line(cx + scale * 0.32f, hatY - scale * 0.18f, rightTieX, rightTieY, scale * 0.035f, Rgb(210, 185, 255), 0.32f)

        painter.roundedRect(
            cx - scale * 1.08f, hatY + scale * 0.20f,
            cx + scale * 1.08f, hatY + scale * 0.52f,
            scale * 0.16f,
            Rgb(243, 236, 255),
            0.84f,
        )
        painter.ring(leftTieX, leftTieY, scale * 0.44f, 3.5f, Rgb(122, 225, 255), 0.42f)
        painter.ring(leftTieX, leftTieY, scale * 0.62f, 2.2f, Rgb(196, 104, 255), 0.27f)
        painter.ring(rightTieX, rightTieY, scale * 0.44f, 3.5f, Rgb(196, 104, 255), 0.42f)
        painter.ring(rightTieX, rightTieY, scale * 0.62f, 2.2f, Rgb(122, 225, 255), 0.27f)
        painter.circle(leftTieX, leftTieY, scale * 0.27f, Rgb(148, 92, 255), 0.84f)
        painter.circle(rightTieX, rightTieY, scale * 0.27f, Rgb(134, 96, 255), 0.84f)

        painter.circle(cx - scale * 0.38f, cy - scale * 0.10f, scale * 0.12f, Rgb(77, 208, 255), 0.42f)
        painter.circle(cx + scale * 0.38f, cy - scale * 0.10f, scale * 0.12f, Rgb(77, 208, 255), 0.42f)

        painter.line(cx - scale * 0.70f, cy - scale * 0.22f, cx - scale * 0.18f, cy - scale * 0.28f, scale * 0.035f, Rgb(210, 170, 255), 0.45f)
        painter.line(cx + scale * 0.18f, cy - scale * 0.28f, cx + scale * 0.70f, cy - scale * 0.22f, scale * 0.035f, Rgb(210, 170, 255), 0.45f)

        painter.circle(cx + scale * 0.48f, cy + scale * 0.16f, scale * 0.045f, Rgb(230, 166, 255), 0.54f)
        painter.circle(cx + scale * 0.58f, cy + scale * 0.28f, scale * 0.030f, Rgb(230, 166, 255), 0.48f)
        painter.circle(cx + scale * 0.43f, cy + scale * 0.38f, scale * 0.025f, Rgb(210, 220, 255), 0.48f)

        // Twenty-six sparkles orbit the face; using a·0.88 for y instead of a keeps their paths
        // from closing into plain ellipses, and the dot radius never drops below 2 px.
        for (i in 0 until 26) {
            val a = i * 0.61f + time * 0.86f
            val r = scale * (1.25f + (i % 7) * 0.14f)
            val x = cx + cos(a) * r
            val y = cy + sin(a * 0.88f) * r * 0.78f
            val bright = i % 3 == 0
            painter.circle(
                x,
                y,
                maxOf(2f, scale * 0.032f),
                if (bright) Rgb(115, 221, 255) else Rgb(205, 122, 255),
                0.40f,
            )
        }
    }

    /**
     * Draws the hat layers back to front (tails, front, then both poms) at the same size and
     * centre, shifted only by tilt and kawaii. Rings, eyes, brows and sparkles match the vector
     * version.
     */
    private fun drawLansiEffektAssets(
        painter: YuvPainter,
        time: Float,
        assets: LansiMaskAssets,
    ) {
        val w = painter.width
        val h = painter.height
        val cx = w * 0.50f
        val cy = h * 0.45f
        val scale = minOf(w, h) * 0.155f
        val tilt = sin(time * 2.1f) * scale * 0.10f
        val kawaii = sin(time * 3.0f) * scale * 0.045f

        painter.ring(cx, cy - scale * 0.12f, scale * 1.62f, 6f, Rgb(108, 55, 255), 0.18f)
        painter.ring(cx, cy - scale * 0.10f, scale * 1.96f, 3f, Rgb(177, 93, 255), 0.13f)
        painter.ring(cx, cy + scale * 0.08f, scale * 2.22f, 2f, Rgb(65, 184, 255), 0.08f)

        val hatW = scale * 4.35f
        // Keeps a 1400:1000 width-to-height ratio; at 1280×720, scale is 111.6, hatW is 485.5 and
        // hatH is 346.8.
        val hatH = hatW * 1000f / 1400f
        val hatY = cy - scale * 1.16f
        val decke = 0.92f
        painter.bitmap(assets.hatTails, cx + tilt * 0.18f, hatY + kawaii * 0.35f, hatW, hatH, 0.82f)
        painter.bitmap(assets.hatFront, cx, hatY, hatW, hatH, decke)
        painter.bitmap(assets.pomLeft, cx + tilt * 0.75f, hatY + kawaii, hatW, hatH, decke)
        painter.bitmap(assets.pomRight, cx - tilt * 0.75f, hatY - kawaii, hatW, hatH, decke)

        val pomLeftX = cx - scale * 1.15f + tilt
        val pomLeftY = cy - scale * 0.42f + kawaii
        val pomRightX = cx + scale * 1.15f - tilt
        // The right pom rises as the left falls: at kawaii = 2, the left ring moves down 2 and the
        // right ring moves up 1.
        val pomRightY = pomLeftY - kawaii * 1.5f
        painter.ring(pomLeftX, pomLeftY, scale * 0.42f, 3.2f, Rgb(122, 225, 255), 0.30f)
        painter.ring(pomRightX, pomRightY, scale * 0.42f, 3.2f, Rgb(196, 104, 255), 0.30f)

        painter.circle(cx - scale * 0.38f, cy - scale * 0.10f, scale * 0.12f, Rgb(77, 208, 255), 0.42f)
        painter.circle(cx + scale * 0.38f, cy - scale * 0.10f, scale * 0.12f, Rgb(77, 208, 255), 0.42f)
        painter.line(cx - scale * 0.70f, cy - scale * 0.22f, cx - scale * 0.18f, cy - scale * 0.28f, scale * 0.035f, Rgb(210, 170, 255), 0.45f)
        painter.line(cx + scale * 0.18f, cy - scale * 0.28f, cx + scale * 0.70f, cy - scale * 0.22f, scale * 0.035f, Rgb(210, 170, 255), 0.45f)
        painter.circle(cx + scale * 0.48f, cy + scale * 0.16f, scale * 0.045f, Rgb(230, 166, 255), 0.54f)
        painter.circle(cx + scale * 0.58f, cy + scale * 0.28f, scale * 0.030f, Rgb(230, 166, 255), 0.48f)
        painter.circle(cx + scale * 0.43f, cy + scale * 0.38f, scale * 0.025f, Rgb(210, 220, 255), 0.48f)

        for (i in 0 until 26) {
            val a = i * 0.61f + time * 0.86f
            val r = scale * (1.25f + (i % 7) * 0.14f)
            val x = cx + cos(a) * r
            val y = cy + sin(a * 0.88f) * r * 0.78f
            val bright = i % 3 == 0
            painter.circle(x, y, maxOf(2f, scale * 0.032f), if (bright) Rgb(115, 221, 255) else Rgb(205, 122, 255), 0.40f)
        }
    }
}
