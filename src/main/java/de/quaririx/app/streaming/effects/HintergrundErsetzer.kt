/*
 * Replaces the background of I420 video frames. verarbeite copies the camera planes into packed
 * arrays and gets a foreground alpha, either by keying green from the frame or from an ML Kit
 * selfie mask computed asynchronously on a downscaled copy. It then builds a background, either
 * blurred camera planes or a decoded picture converted to YUV, and blends both into the output
 * buffer. Work buffers, lookup tables and the background picture are reused across frames and
 * rebuilt only when size, rotation or choice changes. freigeben closes the segmenter, bumps a
 * generation counter so late callbacks are dropped, and empties every buffer.
 */
package de.quaririx.app.streaming.effects

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.os.SystemClock
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.segmentation.Segmentation
import com.google.mlkit.vision.segmentation.SegmentationMask
import com.google.mlkit.vision.segmentation.Segmenter
import com.google.mlkit.vision.segmentation.internal.SegmenterImpl
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.max
import kotlin.math.min
import livekit.org.webrtc.JavaI420Buffer
import livekit.org.webrtc.VideoFrame

/**
 * Ersetzt den Hintergrund eines I420-Frames durch ein Bild oder eine Unschärfe.
 * Die Vordergrundmaske stammt entweder aus einem Greenscreen-Keying oder aus der
 * ML Kit Selfie Segmentation.
 */
class HintergrundErsetzer(context: Context) {

    private val app = context.applicationContext

    /** true ab dem ersten Aufruf von [verarbeite] bis [freigeben]. */
    @Volatile
    var belegt = false
        private set

    // ML Kit-Segmentierer, wird beim ersten KI-Durchlauf erzeugt.
    private var segmenter: Segmenter? = null

    // Zuletzt berechnete KI-Maske.
    @Volatile private var kiMaske: KiMaske? = null
    /**
     * Set before a segmentation starts and cleared by its completion listener or the catch block,
     * so at most one request is in flight.
     */
    @Volatile private var kiLaeuft = false

    // Backoff nach fehlgeschlagenen Segmentierungen.
    @Volatile private var kiFehler = 0
    /**
     * Elapsed-realtime timestamp before which kiVormerken starts no new segmentation; set by
     * fehlgeschlagen, reset to 0 by freigeben.
     */
    @Volatile private var kiNaechsterVersuch = 0L

    // Generationszähler zum Ignorieren verzögerter Callbacks nach dem Freigeben.
    @Volatile private var generation = 0

    // Temporale KI-Maskenglättung: das Vordergrund-Konfidenzbild wird pro Maske
    // exponentiell mit dem vorherigen gemittelt.
    private var glatt: FloatArray? = null

    // ---- Wiederverwendete Arbeitsbuffer ----
    private var lumaPlane = ByteArray(0)
    private var chromaUPlane = ByteArray(0)
    private var chromaVPlane = ByteArray(0)
    /**
     * Luma pixel (x, y) reads entry (y shr 1) * cw + (x shr 1).
     */
    private var alphaC = ByteArray(0) // Greenscreen-Alpha bei halber Auflösung

    // Vorberechnete Masken-Indizes je Frame-Spalte bzw. -Zeile:
    // Maskenwert = alpha[columnIndex[x] + rowIndex[y]].
    private var columnIndex = IntArray(0)
    /**
     * rowIndex entries already include the multiplication by the mask width, so one addition gives
     * the flat mask index.
     */
    private var rowIndex = IntArray(0)
    /**
     * Cache key of the tables built by tabellenVormerken; freigeben resets it so the next mask
     * rebuilds them.
     */
    private var mKey = ""

    // Bild-Hintergrundebenen (Y volle, U/V halbe Auflösung).
    private var bgKey = ""
    /**
     * Hold the picture already scaled, rotated and converted for the key in bgKey; a change of
     * source, version, size or rotation rebuilds them.
     */
    private var bgY = ByteArray(0)
    private var bgU = ByteArray(0)
    private var bgV = ByteArray(0)

    // Blur-Arbeitsbuffer.
    private var blY = ByteArray(0)
    /**
     * Recomputed from the current frame on every blurred frame.
     */
    private var blU = ByteArray(0)
    private var blV = ByteArray(0)

    /**
     * Alpha of w×h bytes in row-major order, 0 for background and 255 for foreground, stamped with
     * elapsed realtime so verarbeite can reject masks older than one second.
     */
    class KiMaske(
        val w: Int,
        val h: Int,
        val a: ByteArray,
        /** true → Maske liegt mit vertauschten Achsen vor. */
        val gedreht: Boolean,
        /** Frame-Rotation zum Zeitpunkt der Segmentierung. */
        val rotation: Int,
        val zeit: Long,
    )

    /**
     * Creates the ML Kit client on first use and keeps it in segmenter until freigeben closes it.
     */
    private fun getSegmenter(): Segmenter {
        var s = segmenter
        if (s == null) {
            val o = SelfieSegmenterOptions.Builder().build()
            s = Segmentation.getClient(o)
            segmenter = s
        }
        return s
    }

    /**
     * Schreibt den Frame mit ersetztem Hintergrund nach [out]. Gibt false zurück,
     * wenn noch keine aktuelle Maske, keine Masken-Tabelle oder kein Hintergrundbild vorliegt.
     */
    @Synchronized
    fun verarbeite(src: VideoFrame.I420Buffer, targetRotation: Int, out: JavaI420Buffer, wahl: Hintergrund.Wahl): Boolean {
        val w = src.width
        val h = src.height
        // Chroma sizes round up, so an odd width of 641 gives cw = 321.
        val cw = (w + 1) / 2
        val ch = (h + 1) / 2

        // Marks the instance as used so a later freigeben actually releases resources.
        belegt = true

        // Planes are copied first because segmentation, keying, blur and blending all read the
        // packed arrays, not the source buffer.
        ebeneLesen(src, w, h, cw, ch)

        // Greenscreen benötigt keine KI-Maske; sonst muss die Maske höchstens 1 s alt sein.
        val maske: KiMaske? = if (wahl.greenscreen) null else {
            // The request started here finishes asynchronously, so this frame is blended with an
            // earlier mask; before the first mask arrives, or after a failure cleared it, the
            // method returns false.
            kiVormerken(w, h, cw, ch, targetRotation)
            kiMaske?.takeIf { SystemClock.elapsedRealtime() - it.zeit <= 1000 }
                ?: return false // keine aktuelle Maske
        }
        // Greenscreen-Alpha berechnen bzw. Masken-Tabellen vorbereiten.
        if (wahl.greenscreen) greenAlphaFuellen(w, h, cw, ch)
        else if (!tabellenVormerken(maske!!, w, h, targetRotation)) return false

        val bgY: ByteArray; val bgU: ByteArray; val bgV: ByteArray
        if (wahl.art == Hintergrund.Art.UNSCHARF) {
            unschaerfeVormerken(w, h, cw, ch)
            bgY = blY; bgU = blU; bgV = blV
        } else {
            // On false nothing has been written to out yet.
            if (!bildBereitVormerken(wahl, w, h, targetRotation)) return false
            bgY = this.bgY; bgU = this.bgU; bgV = this.bgV
        }

        // Luma mischen und nach out schreiben.
        val dy = out.dataY
        val dU = out.dataU
        val dV = out.dataV
        val syY = out.strideY
        val sysU = out.strideU
        val sysV = out.strideV
        // Each row is built in a scratch array and put at y * strideY, because output rows may be
        // padded beyond w bytes.
        val zeile = ByteArray(w)
        val alpha = maske?.a
        for (y in 0 until h) {
            val offY = if (alpha != null) rowIndex[y] else 0
            val offAC = (y shr 1) * cw
            val off = y * w
            for (x in 0 until w) {
                // Weight 0…255 from the mask tables or the half-resolution green alpha. Example: a
                // = 128, camera 200, background 100 gives (25600 + 12700) / 255 = 150.
                val a = (if (alpha != null) alpha[columnIndex[x] + offY] else alphaC[offAC + (x shr 1)]).toInt() and 0xFF
                val cam = lumaPlane[off + x].toInt() and 0xFF
                val bg = bgY[off + x].toInt() and 0xFF
                zeile[x] = ((a * cam + (255 - a) * bg) / 255).toByte()
            }
            dy.position(y * syY)
            dy.put(zeile, 0, w)
        }

        // Chroma blenden
        val zU = ByteArray(cw); val zV = ByteArray(cw)
        for (y in 0 until ch) {
            // Each chroma sample takes the mask value at the top-left luma pixel of its 2×2 block,
            // clamped for odd sizes.
            val offY = if (alpha != null) rowIndex[min(y * 2, h - 1)] else 0
            val offC = y * cw
            for (x in 0 until cw) {
                val a = (if (alpha != null) alpha[columnIndex[min(x * 2, w - 1)] + offY]
                         else alphaC[offC + x]).toInt() and 0xFF
                val bU = 255 - a
                zU[x] = (((chromaUPlane[offC + x].toInt() and 0xFF) * a + (bgU[offC + x].toInt() and 0xFF) * bU) / 255).toByte()
                zV[x] = (((chromaVPlane[offC + x].toInt() and 0xFF) * a + (bgV[offC + x].toInt() and 0xFF) * bU) / 255).toByte()
            }
            dU.position(y * sysU); dU.put(zU, 0, cw)
            dV.position(y * sysV); dV.put(zV, 0, cw)
        }
        // Leaves the output planes at position 0 for the next reader.
        dy.rewind(); dU.rewind(); dV.rewind()
        return true
    }

    // ---- Plane-Extraktion ----

    private fun ebeneLesen(buf: VideoFrame.I420Buffer, w: Int, h: Int, cw: Int, ch: Int) {
        // Reallocates only when the luma size changes; the chroma arrays follow because they
        // derive from the same w and h.
        if (lumaPlane.size != w * h) { lumaPlane = ByteArray(w * h); chromaUPlane = ByteArray(cw * ch); chromaVPlane = ByteArray(cw * ch) }
        ebene(buf.dataY, buf.strideY, lumaPlane, w, h)
        ebene(buf.dataU, buf.strideU, chromaUPlane, cw, ch)
        ebene(buf.dataV, buf.strideV, chromaVPlane, cw, ch)
    }

    /** Kopiert eine Ebene dicht gepackt, auch bei Zeilen-Padding im Eingabe-Frame. */
    private fun ebene(bbuf: ByteBuffer, strid: Int, packead: ByteArray, rad: Int, zeilen: Int) {
        // A duplicate keeps the source position unchanged. With stride equal to width and enough
        // bytes left, the plane is contiguous and copied in one get; otherwise each row is read
        // from y * strid, skipping padding.
        val b = bbuf.duplicate()
        if (strid == rad && b.remaining() >= rad * zeilen) { b.get(packead, 0, rad * zeilen); return }
        for (y in 0 until zeilen) { b.position(y * strid); b.get(packead, y * rad, rad) }
    }

    // ---- Virtuelle Hintergründe ----

    private fun unschaerfeVormerken(w: Int, h: Int, cw: Int, ch: Int) {
        // Luma uses 16-pixel cells and chroma 8 because chroma has half the resolution, so both
        // blur the same image area.
        if (blY.size != w * h) blY = ByteArray(w * h)
        if (blU.size != cw * ch) { blU = ByteArray(cw * ch); blV = ByteArray(cw * ch) }
        unschaerfeEbene(lumaPlane, w, h, blY, 16)
        unschaerfeEbene(chromaUPlane, cw, ch, blU, 8)
        unschaerfeEbene(chromaVPlane, cw, ch, blV, 8)
    }

    /**
     * Weichzeichnen durch Pixelieren in Blöcke der Kantenlänge [cellDiv],
     * 3×3-Mittelung der Blöcke und bilineares Aufskalieren.
     */
    private fun unschaerfeEbene(src: ByteArray, w: Int, h: Int, dst: ByteArray, cellDiv: Int) {
        // A 1280×720 luma plane with cellDiv 16 gives an 80×45 grid; max(1, …) keeps at least one
        // cell for tiny planes.
        val cw2 = max(1, w / cellDiv); val ch2 = max(1, h / cellDiv)
        val klein = IntArray(cw2 * ch2)
        // 1) jede kleine Zelle = Durchschnitt ihres Rechtecks (jedes zweite Pixel abgetastet)
        for (by in 0 until ch2) for (bx in 0 until cw2) {
            // Bounds come from proportional integer division, so cells cover the plane without
            // gaps even when w is no multiple of cellDiv; max(y0 + 1, …) keeps each cell at least
            // one pixel high.
            val y0 = by * h / ch2; val y1 = max(y0 + 1, (by + 1) * h / ch2)
            val x0 = bx * w / cw2; val x1 = max(x0 + 1, (bx + 1) * w / cw2)
            var sum = 0; var cnt = 0
            var y = y0; while (y < y1) { val o = y * w; var x = x0; while (x < x1) { sum += src[o + x].toInt() and 0xFF; cnt++; x += 2 }; y += 2 }
            klein[by * cw2 + bx] = sum / max(1, cnt)
        }
        // 2) 3×3-Box-Mittel über die kleinen Zellen
        val klein2 = IntArray(cw2 * ch2)
        for (by in 0 until ch2) for (bx in 0 until cw2) {
            var s = 0; var c = 0
            for (dy in -1..1) for (dx in -1..1) {
                val nx = bx + dx; val ny = by + dy
                if (nx in 0 until cw2 && ny in 0 until ch2) { s += klein[ny * cw2 + nx]; c++ }
            }
            // Edge cells divide by the neighbours that exist, e.g. 4 in a corner, so borders are
            // not darkened.
            klein2[by * cw2 + bx] = s / c
        }
        // 3) bilineares Aufskalieren in die Ziel-Ebene (Q8-Subpixel: Wert * 256)
        for (y in 0 until h) {
            // Subtracting 128, half a cell in Q8, aligns cell centres with pixels; above the first
            // centre fy is negative, y0 is clamped to 0 and tyC forced to 0, so the first cell is
            // used unblended.
            val fy = y * 256 * ch2 / h - 128
            val y0 = (fy shr 8).coerceIn(0, ch2 - 1); val y1 = min(y0 + 1, ch2 - 1); val ty = fy and 0xFF; val tyC = if (fy < 0) 0 else ty
            val zeile = y * w
            for (x in 0 until w) {
                val fx = x * 256 * cw2 / w - 128
                val x0 = (fx shr 8).coerceIn(0, cw2 - 1); val x1 = min(x0 + 1, cw2 - 1); val tx = fx and 0xFF; val txC = if (fx < 0) 0 else tx
                val i0 = y0 * cw2 + x0; val i1 = y0 * cw2 + x1; val i2 = y1 * cw2 + x0; val i3 = y1 * cw2 + x1
                val top = klein2[i0] * (256 - txC) + klein2[i1] * txC
                val bot = klein2[i2] * (256 - txC) + klein2[i3] * txC
                // top and bot each carry a factor 256, so shifting by 16 restores 0…255; the
                // largest intermediate, 255·256·256, still fits an Int.
                dst[zeile + x] = ((top * (256 - tyC) + bot * tyC) shr 16).toByte()
            }
        }
    }

    /** Lädt das gewählte Hintergrundbild, skaliert es füllend, dreht es gegen die
     *  Frame-Rotation und legt es als YUV in [bgY]/[bgU]/[bgV] ab. */
    private fun bildBereitVormerken(wahl: Hintergrund.Wahl, w: Int, h: Int, rotation: Int): Boolean {
        // An equal key means bgY, bgU and bgV already hold this picture for this frame size and
        // rotation.
        val key = "${wahl.quelle}:${wahl.version}:$w x $h:$rotation"
        if (key == bgKey) return true
        val bitmap = when {
            wahl.quelle == "eigen" -> {
                val f = Hintergrund.eigeneDatei(app)
                if (f.exists()) BitmapFactory.decodeFile(f.absolutePath) else null
            }
            else -> {
                // An unknown template id falls back to the first template.
                val res = Hintergrund.VORLAGEN.find { "vorlage:${it.id}" == wahl.quelle }?.resId
                    ?: Hintergrund.VORLAGEN.first().resId
                BitmapFactory.decodeResource(app.resources, res)
            }
        } ?: return false

        // For 90 and 270 the picture is laid out upright with width and height swapped, then
        // rotated into the frame.
        val quer = rotation == 90 || rotation == 270
        val bw = if (quer) h else w; val bh = if (quer) w else h
        try {
            // The larger factor makes the picture cover the area and crops the overflow. Example:
            // bw 720, bh 1280 and a 1920×1080 picture give max(0.375, 1.185), so about 2276×1280,
            // centred horizontally.
            val sk = max(bw.toFloat() / bitmap.width, bh.toFloat() / bitmap.height)
            val m = Matrix().apply {
                postScale(sk, sk)
                postTranslate((bw - bitmap.width * sk) / 2f, (bh - bitmap.height * sk) / 2f)
                // Moves the area's centre to the origin so the rotation turns about it, then
                // places it at the centre of the w×h frame.
                postTranslate(-bw / 2f, -bh / 2f)
                postRotate(-rotation.toFloat())
                postTranslate(w / 2f, h / 2f)
            }
            val argb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            Canvas(argb).drawBitmap(bitmap, m, Paint(Paint.FILTER_BITMAP_FLAG))
            val px = IntArray(w * h)
            argb.getPixels(px, 0, w, 0, 0, w, h)
            argb.recycle()

            val cw = (w + 1) / 2; val ch = (h + 1) / 2
            if (bgY.size != w * h) bgY = ByteArray(w * h)
            if (bgU.size != cw * ch) { bgU = ByteArray(cw * ch); bgV = ByteArray(cw * ch) }
            // RGB → YUV nach BT.601 (Limited Range), ganzzahlig
            for (i in 0 until w * h) { val c = px[i]
                val r = c ushr 16 and 0xFF; val g = c ushr 8 and 0xFF; val bl = c and 0xFF
                // Example: white gives ((220·255 + 128) shr 8) + 16 = 235, the top of the limited
                // range.
                bgY[i] = (((66 * r + 129 * g + 25 * bl + 128) shr 8) + 16).toByte() }
            for (y in 0 until ch) for (x in 0 until cw) {
                // Chroma takes the top-left pixel of each 2×2 block rather than averaging the
                // four.
                val c = px[min(y * 2, h - 1) * w + min(x * 2, w - 1)]
                val r = c ushr 16 and 0xFF; val g = c ushr 8 and 0xFF; val bl = c and 0xFF
                bgU[y * cw + x] = (((-38 * r - 74 * g + 112 * bl + 128) shr 8) + 128).toByte()
                bgV[y * cw + x] = (((112 * r - 94 * g - 18 * bl + 128) shr 8) + 128).toByte()
            }
            // The key is stored only after conversion, so an attempt that throws is repeated on
            // the next frame.
            bgKey = key
        } finally {
            bitmap.recycle()
        }
        return true
    }

    // ---- Segmentierer (ML Kit Selfie Segmentation) ----

    /**
     * Skaliert den Frame auf höchstens 256 px Kantenlänge als NV21 herunter und stößt
     * asynchron eine Segmentierung an, sofern keine läuft und kein Backoff aktiv ist.
     */
    private fun kiVormerken(w: Int, h: Int, cw: Int, ch: Int, rotation: Int) {
        // Frames arriving while a segmentation runs skip this step.
        if (kiLaeuft) return
        val jetzt = SystemClock.elapsedRealtime()
        if (jetzt < kiNaechsterVersuch) return // backoff

        kiLaeuft = true
        // The captured generation lets a result delivered after freigeben be recognised and
        // dropped.
        val thisGen = generation
        try {
            val skala = 256f / max(w, h)
            // The longer side becomes 256 and both sides are rounded down to even values of at
            // least 16. Example: 1280×720 gives skala 0.2, tw 256, th 144.
            val tw = ((w * skala).toInt().coerceAtLeast(16)) and 1.inv()
            val th = ((h * skala).toInt().coerceAtLeast(16)) and 1.inv()

            // Nearest-Neighbour-Skalierung; Chroma verschränkt als V/U (NV21)
            val ystride = tw; val ustride = (tw + 1) / 2; val ysize = ystride * th; val usize = ustride * ((th + 1) / 2)
            // NV21 layout: full luma, then interleaved V/U pairs at half resolution; for 256×144
            // that is 36864 luma bytes plus 2 · 128 · 72 = 18432 chroma bytes.
            val y = ByteArray(ysize + 2 * usize)
            for (oy in 0 until th) { val sy = oy * h / th; val zy = sy * w
                for (ox in 0 until tw) y[oy * ystride + ox] = lumaPlane[zy + ox * w / tw] }
            val ycw = ustride; val uch = (th + 1) / 2; var p = ysize
            for (oy in 0 until uch) { val sy = min(oy * ch / uch, (ch - 1)); val zc = sy * cw
                for (ox in 0 until ycw) { val src = zc + min(ox * cw / ycw, cw - 1)
                    y[p++] = chromaVPlane[src]; y[p++] = chromaUPlane[src] } }

            // The rotation is passed on, so the mask may come back with axes swapped relative to
            // tw×th; übernehmen detects that case.
            val bild = InputImage.fromByteBuffer(ByteBuffer.wrap(y), tw, th, rotation, InputImage.IMAGE_FORMAT_NV21)
            (getSegmenter() as SegmenterImpl)
                .processBase(bild)
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, OnSuccessListener<SegmentationMask> { m ->
                    if (thisGen != generation) return@OnSuccessListener // Ergebnis einer alten Generation
                    // kiMaske is written from the main-thread callback and is volatile, so
                    // verarbeite sees the new reference.
                    übernehmen(m, tw, th, rotation)
                    // A success resets the count so the next failure starts again with the
                    // shortest wait.
                    kiFehler = 0
                })
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, OnFailureListener { if (thisGen == generation) fehlgeschlagen() })
                .addOnCompleteListener { if (thisGen == generation) kiLaeuft = false }
        } catch (t: Throwable) { fehlgeschlagen(); kiLaeuft = false }
    }

    /** Glättet die Maske zeitlich und legt sie als Alpha in [kiMaske] ab. */
    private fun übernehmen(m: SegmentationMask, tw: Int, th: Int, rotation: Int) {
        // The mask holds one float foreground confidence per pixel in row-major order, read in
        // native byte order from a rewound duplicate.
        val mw = m.width; val mh = m.height
        val vgbuf = m.buffer.duplicate().order(ByteOrder.nativeOrder())
        vgbuf.rewind()

        val neu = FloatArray(mw * mh)
        val old = glatt
        // On the first mask or after a size change the smoothing starts from zeros, so the first
        // value is 0.55 times the observed confidence.
        val gesamt = if (old == null || old.size != neu.size) {
            glatt = neu
            neu
        } else old
        val alpha = ByteArray(mw * mh)
        for (i in neu.indices) {
            val beobachtet = vgbuf.getFloat()
            // Keeps 45% of the previous value to damp flicker between masks.
            gesamt[i] = 0.45f * gesamt[i] + 0.55f * beobachtet
            // Konfidenz 0,35…0,65 linear auf Alpha 0…255 abbilden
            val c = gesamt[i]
            // Example: confidence 0.5 gives f 0.5 and alpha 127; 0.35 or less gives 0, 0.65 or
            // more gives 255.
            val f = ((c - 0.35f) / 0.30f).coerceIn(0f, 1f)
            alpha[i] = (255 * f).toInt().toByte()
        }

        // Axes count as swapped only for rotation 90 or 270 with a mask of exactly th×tw; a square
        // input cannot show a swap and is treated as unswapped.
        val quer = (rotation == 90 || rotation == 270) && mw == th && mh == tw && tw != th
        kiMaske = KiMaske(mw, mh, alpha, quer, rotation, SystemClock.elapsedRealtime())
    }

    /**
     * Clears the mask so verarbeite returns false until a new one arrives. Waits grow 200, 400,
     * 800, 1600, 3200 ms and stay at 5000 ms from the sixth failure on.
     */
    private fun fehlgeschlagen() {
        kiFehler++
        kiMaske = null
        // exponentieller Backoff, höchstens 5 s
        val wartezeit = (100L shl min(kiFehler, 6)).coerceAtMost(5_000L)
        kiNaechsterVersuch = SystemClock.elapsedRealtime() + wartezeit
    }

    // ---- Tabellen Maske→Frame, Greenscreen-Alpha ----

    /** Berechnet die Zuordnung von Frame-Spalten und -Zeilen zu Masken-Indizes
     *  abhängig von der Drehung der Maske; zwischengespeichert über [mKey]. */
    private fun tabellenVormerken(maske: KiMaske, w: Int, h: Int, rotation: Int): Boolean {
        // Tables depend on mask size, swap flag, mask rotation and frame size; an equal key reuses
        // them.
        val schlüssel = "${maske.w}x${maske.h}:${maske.gedreht}:${maske.rotation}:$w x $h"
        if (schlüssel == mKey) return true
        if (columnIndex.size != w) columnIndex = IntArray(w)
        if (rowIndex.size != h) rowIndex = IntArray(h)

        val tw = maske.w; val th = maske.h
        // A swapped mask is mapped by the rotation it was made with; an unswapped mask is only
        // flipped when the current rotation is 180.
        val vg = if (maske.gedreht) maske.rotation
                 else if (rotation == 180) 180 else 0
        when (vg) {
            90 -> {
                // With swapped axes frame columns walk mask rows and frame rows walk mask columns
                // in reverse; min clamps the last index.
                for (x in 0 until w) columnIndex[x] = min(x * th / w, th - 1) * tw
                for (y in 0 until h) rowIndex[y] = min((h - 1 - y) * tw / h, tw - 1)
            }
            180 -> {
                for (x in 0 until w) columnIndex[x] = min((w - 1 - x) * tw / w, tw - 1)
                for (y in 0 until h) rowIndex[y] = min((h - 1 - y) * th / h, th - 1) * tw
            }
            270 -> {
                for (x in 0 until w) columnIndex[x] = min((w - 1 - x) * th / w, th - 1) * tw
                for (y in 0 until h) rowIndex[y] = min(y * tw / h, tw - 1)
            }
            else -> {
                // Proportional scaling: with w 1280 and mask width 256, frame column 640 reads
                // mask column 128.
                for (x in 0 until w) columnIndex[x] = min(x * tw / w, tw - 1)
                for (y in 0 until h) rowIndex[y] = min(y * th / h, th - 1) * tw
            }
        }
        mKey = schlüssel
        return true
    }

    /** Berechnet das Greenscreen-Alpha bei halber Auflösung: je stärker Grün über
     *  Rot und Blau liegt, desto durchsichtiger wird der Punkt. */
    private fun greenAlphaFuellen(w: Int, h: Int, cw: Int, ch: Int) {
        // Each chroma sample pairs with the luma pixel at the top-left of its 2×2 block.
        if (alphaC.size != cw * ch) alphaC = ByteArray(cw * ch)
        for (y in 0 until ch) {
            val zr = min(y * 2, h - 1) * w
            val base = y * cw
            for (x in 0 until cw) {
                val by = (lumaPlane[zr + min(x * 2, w - 1)].toInt() and 0xFF) - 16
                val bu = (chromaUPlane[base + x].toInt() and 0xFF) - 128
                val bv = (chromaVPlane[base + x].toInt() and 0xFF) - 128
                // YUV → RGB (BT.601)
                val g = IntArray(3)
                // Integer BT.601 conversion from limited-range YUV, without clamping the results.
                g[0] = (298 * by + 409 * bv + 128) shr 8
                g[1] = (298 * by - 100 * bu - 208 * bv + 128) shr 8
                g[2] = (298 * by + 516 * bu + 128) shr 8
                // Green excess d = G − max(R, B): d ≤ 25 stays opaque, d ≥ 70 is fully
                // transparent, and d = 47.5 gives m 0.5 and alpha 127.
                val m = (1f - (g[1] - max(g[0], g[2]) - 25) / 45f).coerceIn(0f, 1f)
                alphaC[base + x] = (255 * m).toInt().toByte()
            }
        }
    }

    /** Schließt den Segmentierer und setzt Masken, Backoff und Puffer zurück. */
    @Synchronized
    fun freigeben() {
        // Does nothing if verarbeite was not called since the last release.
        if (!belegt) return
        belegt = false
        // Makes the success callback of a pending segmentation drop its result.
        generation++
        runCatching { segmenter?.close() }
        segmenter = null
        kiMaske = null
        glatt = null
        // Clearing kiLaeuft lets the next verarbeite start a segmentation at once.
        kiFehler = 0; kiNaechsterVersuch = 0L; kiLaeuft = false
        lumaPlane = ByteArray(0); chromaUPlane = ByteArray(0); chromaVPlane = ByteArray(0); alphaC = ByteArray(0)
        columnIndex = IntArray(0); rowIndex = IntArray(0); mKey = ""
        bgKey = ""; bgY = ByteArray(0); bgU = ByteArray(0); bgV = ByteArray(0)
        blY = ByteArray(0); blU = ByteArray(0); blV = ByteArray(0)
    }
}
