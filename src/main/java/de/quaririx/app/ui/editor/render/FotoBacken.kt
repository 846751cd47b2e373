/*
 * Loads photos upright and downsampled, and bakes an editor project into a new bitmap. Loading
 * opens the source three times through the same opener: once for the size, once for the sampled
 * pixels and once for the EXIF orientation. It then rotates or mirrors the image and scales it to
 * the edge limit. Baking runs on Dispatchers.Default: the base edit comes first, then the
 * per-pixel pass in pixel on an IntArray copy, and then a Canvas draws the effect parts, the
 * layers and the KI mark over that result. A project flagged gebacken skips face work, glow and
 * effect, and ebenenGebacken skips the layers.
 */
package de.quaririx.app.ui.editor.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.media.ExifInterface
import android.net.Uri
import androidx.compose.ui.graphics.toArgb
import de.quaririx.app.editor.Anpassung
import de.quaririx.app.editor.AnpassungPixel
import de.quaririx.app.editor.EditorKatalog
import de.quaririx.app.editor.EditorProjekt
import de.quaririx.app.editor.Ebene
import de.quaririx.app.editor.GesichtsPunkte
import de.quaririx.app.editor.GlowModell
import de.quaririx.app.editor.GlowPixel
import de.quaririx.app.editor.GlowVerzerrung
import de.quaririx.app.editor.LookMatrix
import de.quaririx.app.ui.kamera.KameraFarben
import de.quaririx.app.ui.kamera.effekte.EffektZeichner
import de.quaririx.app.ui.kamera.effekte.GesichtsErkennung
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStream

/**
 * Fotos laden und Editor-Projekte in ein Foto einbacken: Grundbearbeitung, Glow, Look,
 * Anpassung, Effekt und Ebenen, in dieser Reihenfolge.
 */
object FotoBacken {

    /** Lädt ein Bild aufrecht (EXIF-Drehung angewandt), höchstens [maxKante] Pixel lang. */
    fun ladeAufrecht(ctx: Context, uri: Uri, maxKante: Int = 2048): Bitmap? = runCatching {
        // runCatching turns any failure while opening or decoding into a null result.
        val cr = ctx.contentResolver
        laden({ cr.openInputStream(uri) }, maxKante)
    }.getOrNull()

    /** Wie oben, für eine lokale Datei (etwa eine Kameraaufnahme). */
    fun ladeAufrecht(datei: File, maxKante: Int = 2048): Bitmap? = runCatching {
        laden({ datei.inputStream() }, maxKante)
    }.getOrNull()

    private fun laden(oeffne: () -> InputStream?, maxKante: Int): Bitmap? {
        val masse = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // The trailing true makes use yield non-null, so only a missing stream reaches return
        // null.
        oeffne()?.use { BitmapFactory.decodeStream(it, null, masse); true } ?: return null
        if (masse.outWidth <= 0 || masse.outHeight <= 0) return null
        var stichprobe = 1
        // Doubles the sample size while half the longest side still reaches maxKante. For example,
        // 8000 px with a limit of 2048 gives 2, so the image decodes at 4000 px and is scaled down
        // later.
        while (maxOf(masse.outWidth, masse.outHeight) / (stichprobe * 2) >= maxKante) stichprobe *= 2
        val roh = oeffne()?.use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = stichprobe })
        } ?: return null
        // If the third opening fails, the image counts as normally oriented.
        val orientierung = oeffne()?.use {
            ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } ?: ExifInterface.ORIENTATION_NORMAL
        val m = Matrix()
        when (orientierung) {
            ExifInterface.ORIENTATION_ROTATE_90 -> m.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> m.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> m.postRotate(270f)
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> m.postScale(-1f, 1f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> m.postScale(1f, -1f)
            // postScale comes after the rotation, so the mirror applies to the already rotated
            // image.
            ExifInterface.ORIENTATION_TRANSPOSE -> { m.postRotate(90f); m.postScale(-1f, 1f) }
            ExifInterface.ORIENTATION_TRANSVERSE -> { m.postRotate(270f); m.postScale(-1f, 1f) }
        }
        // A non-identity matrix needs a transformed copy, which swaps width and height for 90° and
        // 270°.
        val aufrecht = if (m.isIdentity) roh else Bitmap.createBitmap(roh, 0, 0, roh.width, roh.height, m, true)
        val laengste = maxOf(aufrecht.width, aufrecht.height)
        // Sampling only brings the size near the limit, so this step fits it exactly. For example,
        // 4000×3000 gives f = 0.512 and 2048×1536. maxOf keeps each side at least 1 px.
        if (laengste <= maxKante) return aufrecht
        val f = maxKante.toFloat() / laengste
        return Bitmap.createScaledBitmap(aufrecht, maxOf(1, (aufrecht.width * f).toInt()), maxOf(1, (aufrecht.height * f).toInt()), true)
    }

    /** Schreibt [bmp] als JPEG in eine neue Datei im Cache. */
    fun alsJpeg(ctx: Context, bmp: Bitmap, qualitaet: Int = 95): File =
        File.createTempFile("wb_", ".jpg", ctx.cacheDir).also { f ->
            f.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, qualitaet, it) }
        }

    /**
     * Backt das Projekt [p] in [bild]. Gesichter werden nur gesucht, wenn Glow oder Effekt sie
     * brauchen. Ist das Bild KI-bearbeitet ([kiAktiv]), trägt das Ergebnis die KI-Marke.
     */
    suspend fun backe(ctx: Context, bild: Bitmap, p: EditorProjekt, katalog: EditorKatalog, kiAktiv: Boolean): Bitmap =
        withContext(Dispatchers.Default) {
            val grund = GrundBild.anwenden(bild, p.grund)
            // A baked project has its effect already in the pixels, so it is not looked up again.
            val effekt = if (p.gebacken) null else katalog.effekt(p.effekt?.id)
            val brauchtGesicht = !p.gebacken && (GlowModell.brauchtGesicht(p.glow) || effekt?.brauchtGesicht == true)
            // Detection runs on the base-edited image, so the face points match the rotated and
            // cropped coordinates that pixel and the effect drawing use.
            val gesichter = if (brauchtGesicht) GesichtsErkennung.erkenneBlockierend(grund) else emptyList()
            // pixel returns a new mutable bitmap, which the Canvas below can draw on.
            val out = pixel(grund, p, katalog, gesichter)
            val c = Canvas(out)
            val res = EditorRessourcen.von(ctx)
            if (effekt != null) {
                // Every part image is loaded into the resources before the effect is drawn.
                for (teil in effekt.teile) res.lade(teil.bild)
                EffektZeichner(res).zeichne(c, effekt, gesichter, out.width.toFloat(), out.height.toFloat(), 0L)
            }
            if (!p.ebenenGebacken && p.ebenen.isNotEmpty()) {
                for (e in p.ebenen) if (e is Ebene.Sticker) res.lade(e.url)
                EbenenZeichner(res).zeichneAlle(c, p.ebenen, out.width.toFloat(), out.height.toFloat())
            }
            // The mark is drawn last, so it lies above the effect and the layers.
            if (kiAktiv) kiMarke(c, out.width)
            out
        }

    /** Vorschau mit bekannten Gesichtspunkten (ohne Erkennung): Glow, Look und Anpassung. */
    fun vorschauMitPunkten(
        pixelGrund: Bitmap,
        p: EditorProjekt,
        katalog: EditorKatalog,
        punkte: List<GesichtsPunkte>,
    ): Bitmap = pixel(pixelGrund, p, katalog, punkte)

    /** Die pixelweisen Schritte auf einer veränderbaren Kopie. */
    private fun pixel(quelle: Bitmap, p: EditorProjekt, katalog: EditorKatalog, gesichter: List<GesichtsPunkte>): Bitmap {
        val w = quelle.width
        val h = quelle.height
        val px = IntArray(w * h)
        // Copying to ARGB_8888 makes getPixels yield ARGB ints whatever the source config is.
        quelle.copy(Bitmap.Config.ARGB_8888, false).getPixels(px, 0, w, 0, 0, w, h)
        if (!p.gebacken) {
            for (g0 in gesichter) {
                var g = g0
                // The distortion returns moved face points, and the face-colour step then uses
                // those.
                if (GlowModell.hatVerzerrung(p.glow)) g = GlowVerzerrung.anwenden(px, w, h, g, p.glow)
                if (GlowPixel.hatGesichtsFarbe(p.glow)) GlowPixel.gesicht(px, w, h, g, p.glow)
            }
        }
        // The look is skipped for id "none", for a strength of 0 or less, and when the catalog has
        // no matrix for it.
        val look = p.look?.takeIf { it.id != "none" && it.staerke > 0f }
            ?.let { l -> katalog.look(l.id)?.matrix?.let { LookMatrix.mische(it, l.staerke) } }
        val effektMatrix = if (p.gebacken) null else katalog.effekt(p.effekt?.id)?.matrix
        // The matrices are chained into one, so each pixel is transformed only once, in the order
        // glow, look, effect, adjustment.
        val m = LookMatrix.kette(
            *listOfNotNull(
                if (p.gebacken) null else LookMatrix.glowMatrix(p.glow),
                look,
                effektMatrix,
                Anpassung.matrix(p.anpassung),
            ).toTypedArray(),
        )
        if (!LookMatrix.istIdentitaet(m)) for (i in px.indices) px[i] = LookMatrix.anwenden(m, px[i])
        // The pixel steps of the adjustment run after the colour matrix.
        if (Anpassung.hatPixelSchritte(p.anpassung)) AnpassungPixel.anwenden(px, w, h, p.anpassung)
        val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        out.setPixels(px, 0, w, 0, 0, w, h)
        return out
    }

    /** Die KI-Marke oben links: "KI" weiß auf Lila, wie in der App. */
    private fun kiMarke(c: Canvas, breite: Int) {
        // The size is 3.5% of the width, for example 37.8 px at 1080.
        val groesse = breite * 0.035f
        val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = android.graphics.Color.WHITE
            textSize = groesse
            typeface = Typeface.DEFAULT_BOLD
        }
        val grund = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = KameraFarben.lila.copy(alpha = 0.9f).toArgb() }
        val rand = groesse * 0.6f
        val tw = text.measureText("KI")
        // The margin is 0.6 of the size. The width is the text plus 0.4 of the size on each side,
        // and the height is 1.4 of the size.
        val r = RectF(rand, rand, rand + tw + groesse * 0.8f, rand + groesse * 1.4f)
        c.drawRoundRect(r, groesse * 0.5f, groesse * 0.5f, grund)
        val fm = text.fontMetrics
        // Subtracting half of ascent plus descent places the text's vertical middle on the box
        // centre.
        c.drawText("KI", r.left + groesse * 0.4f, r.centerY() - (fm.ascent + fm.descent) / 2f, text)
    }
}
