/*
 * Turns a photo URI into a PNG cutout under the app's files directory, off the main thread.
 * erstellen loads an upright bitmap and tries freistellen, which runs ML Kit subject segmentation
 * and trims the foreground with zuschneiden. If segmentation throws or finds nothing usable, it
 * falls back to oval. The returned Ergebnis carries the written file and says which path produced
 * it.
 */
package de.quaririx.app.ui.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.net.Uri
import android.util.Log

import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.segmentation.subject.SubjectSegmentation
import com.google.mlkit.vision.segmentation.subject.SubjectSegmenterOptions

import de.quaririx.app.ui.editor.render.FotoBacken

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Schneidet aus einem Foto die freigestellte Hauptperson aus. Gelingt das Freistellen über den
 * ML-Kit-Subject-Segmenter nicht, wird stattdessen ein ovaler Ausschnitt aus der Bildmitte genommen.
 */
object AusschnittErstellen {

    /**
     * freigestellt is true only when the segmented foreground was saved, and false when the oval
     * fallback was used.
     */
    data class Ergebnis(val datei: File, val freigestellt: Boolean)

    // Läuft außerhalb des Hauptthreads.
    suspend fun erstellen(context: Context, uri: Uri): Ergebnis? =
        withContext(Dispatchers.Default) {
            /**
             * 1280 is passed to FotoBacken.ladeAufrecht. A null load makes the whole call return
             * null, and no file is written.
             */
            val bild = FotoBacken.ladeAufrecht(context, uri, 1280) ?: return@withContext null
            // Scheitert das Freistellen, wird der Fehler nur protokolliert und das Oval genommen.
            val freigestellt = try {
                freistellen(context, bild)
            } catch (t: Throwable) {
                Log.w("Ausschnitt", "Freistellen: ${t.message}")
                null
            }
            /**
             * A null here covers both a thrown error and a missing or too-small foreground.
             */
            val ergebnis = freigestellt ?: oval(bild)
            val verzeichnis = File(context.filesDir, "editor_ausschnitte").apply { mkdirs() }
            /**
             * The millisecond timestamp in the name keeps successive cutouts apart.
             */
            val datei = File(verzeichnis, "ausschnitt_${System.currentTimeMillis()}.png")
            /**
             * PNG keeps the alpha channel that both the cutout and the oval depend on. The quality
             * value 100 has no effect for lossless PNG.
             */
            datei.outputStream().use { ausgabe ->
                ergebnis.compress(Bitmap.CompressFormat.PNG, 100, ausgabe)
            }
            Ergebnis(datei = datei, freigestellt = freigestellt != null)
        }

    /** Das Subjekt auf transparent schneiden; null, wenn nichts zuverlässig zu erkennen war. */
    private fun freistellen(context: Context, bild: Bitmap): Bitmap? {
        val optionen = SubjectSegmenterOptions.Builder()
            .enableForegroundBitmap()
            .build()
        val segmenter = SubjectSegmentation.getClient(optionen)
        try {
            // This blocks the Default-dispatcher thread for up to 20 seconds. A timeout throws and
            // lands in the catch below.
            val ergebnis = Tasks.await(
                segmenter.process(InputImage.fromBitmap(bild, 0)),
                20, TimeUnit.SECONDS
            )
            val vordergrund = ergebnis.foregroundBitmap ?: return null
            return zuschneiden(vordergrund)
        } catch (e: Exception) {
            // Installation des Segmentierungsmoduls anstoßen; der Fehler wird trotzdem weitergereicht.
            runCatching {
                ModuleInstall.getClient(context).installModules(
                    ModuleInstallRequest.newBuilder().addApi(segmenter).build()
                )
            }
            // Rethrowing lets erstellen log the failure and switch to the oval. The install
            // request is not awaited.
            throw e
        } finally {
            // Running this in finally releases the segmenter on the success, null and error paths
            // alike.
            runCatching { segmenter.close() }
        }
    }

    /** Schneidet auf den Bereich der nicht transparenten Pixel zu; null, wenn dieser zu klein ist. */
    private fun zuschneiden(subjekt: Bitmap): Bitmap? {
        val breite = subjekt.width
        val höhe = subjekt.height
        val pixel = IntArray(breite * höhe)
        subjekt.getPixels(pixel, 0, breite, 0, 0, breite, höhe)
        var links = breite; var rechts = -1; var oben = höhe; var unten = -1
        for (y in 0 until höhe) {
            for (x in 0 until breite) {
                // Alpha is the top byte. A pixel counts as subject only when its alpha exceeds 24,
                // so faint halos do not widen the box.
                if ((pixel[y * breite + x] ushr 24) > 24) {
                    if (x < links) links = x
                    if (x > rechts) rechts = x
                    if (y < oben) oben = y
                    if (y > unten) unten = y
                }
            }
        }
        // rechts < 0 means no pixel passed the test. Otherwise small spans are rejected: columns
        // 10 to 17 give 17 - 10 = 7, which returns null.
        if (rechts < 0 || rechts - links < 8 || unten - oben < 8) return null
        // Bounds are inclusive, hence the +1. Columns 10 to 18 give a width of 9.
        return Bitmap.createBitmap(subjekt, links, oben, rechts - links + 1, unten - oben + 1)
    }

    /** Ovaler Ausschnitt aus der Bildmitte. */
    private fun oval(bild: Bitmap): Bitmap {
        val kante = minOf(bild.width, bild.height)
        // The oval is 15% taller than wide where the image allows. An 800x1200 photo gives
        // 800x920, while a 1000x800 photo is capped at 800x800.
        val höhe = (kante * 1.15f).toInt().coerceAtMost(bild.height)
        val schnitt = Bitmap.createBitmap(kante, höhe, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(schnitt)
        val pinsel = Paint(Paint.ANTI_ALIAS_FLAG)
        // The opaque oval acts as a mask. SRC_IN then keeps photo pixels only inside it, leaving
        // the corners transparent.
        canvas.drawOval(RectF(0f, 0f, schnitt.width.toFloat(), schnitt.height.toFloat()), pinsel)
        pinsel.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // Negative offsets center the photo on the smaller canvas. For a 1000x800 photo and an
        // 800x800 cut, x shifts by -100.
        canvas.drawBitmap(
            bild,
            -(bild.width - schnitt.width) / 2f,
            -(bild.height - schnitt.height) / 2f,
            pinsel
        )
        return schnitt
    }
}
