/*
 * Detects faces with ML Kit and turns each one into a GesichtsPunkte holding eye, nose, mouth,
 * cheek, ear and chin positions, named contour point lists and the tilt of the eye line. Still
 * bitmaps go through a lazily built accurate detector with contours and are waited on
 * synchronously. Camera frames go through Analysierer, which passes one frame at a time to a
 * detector supplied by the caller and reports results on the main thread. Both paths convert faces
 * with punkte, which drops any face whose eyes cannot be located.
 */
package de.quaririx.app.ui.kamera.effekte

import android.graphics.Bitmap
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceContour
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.face.FaceLandmark
import de.quaririx.app.editor.GesichtsPunkte
import de.quaririx.app.editor.Punkt
import java.util.concurrent.TimeUnit
import kotlin.math.atan2

/**
 * Gesichtserkennung über ML Kit. Liefert die Gesichtspunkte, mit denen die
 * Kameraeffekte arbeiten.
 */
object GesichtsErkennung {

    // Genauer Detektor für Einzelbilder.
    private val genau: FaceDetector by lazy {
        // Built on first use and then reused by every call to erkenneBlockierend; only this
        // detector has contour mode on, so only its faces can yield contours and a chin.
        FaceDetection.getClient(
            FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
                .setMinFaceSize(0.1f)
                .build()
        )
    }

    /** Erkennt Gesichter vollständig (genauer Modus inkl. aller Konturen). */
    fun erkenneBlockierend(bmp: Bitmap): List<GesichtsPunkte> {
        // Blocks the calling thread for up to 8 seconds; a timeout, interruption or detection
        // error is caught and turns into an empty list.
        return try {
            // Rotation 0 means the bitmap is taken as already upright.
            val bild = InputImage.fromBitmap(bmp, 0)
            val erkannt: List<Face> = Tasks.await(genau.process(bild), 8, TimeUnit.SECONDS)
            erkannt.mapNotNull { f -> punkte(f) }
        } catch (e: Throwable) {
            emptyList()
        }
    }

    /** Leichtgewichtiger Detektor für die Sucher-Vorschau. */
    fun liveDetektor(): FaceDetector = FaceDetection.getClient(
        FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setMinFaceSize(0.15f)
            .build()
    )

    /**
     * Returns null only when neither a landmark nor a contour gives either eye; every other part
     * falls back or stays null.
     */
    fun punkte(f: Face): GesichtsPunkte? {
        val rahmen = f.boundingBox
        val lmAuge = { m: Int -> f.getLandmark(m)?.position?.let { Punkt(it.x, it.y) } }
        // Mean of all contour points, or null when the contour is missing or empty.
        val konturMitte = { t: Int ->
            f.getContour(t)?.points?.takeIf { it.isNotEmpty() }
                ?.let { pts -> Punkt(pts.map { it.x }.average().toFloat(), pts.map { it.y }.average().toFloat()) }
        }
        // An empty point list becomes null, so nimm skips that contour.
        val konturPunkte = { t: Int ->
            f.getContour(t)?.points?.map { Punkt(it.x, it.y) }?.takeIf { it.isNotEmpty() }
        }

        val augeLinks = lmAuge(FaceLandmark.LEFT_EYE) ?: konturMitte(FaceContour.LEFT_EYE) ?: return null
        val augeRechts = lmAuge(FaceLandmark.RIGHT_EYE) ?: konturMitte(FaceContour.RIGHT_EYE) ?: return null
        // Without a nose landmark, the centre of the bounding box is used.
        val nase = lmAuge(FaceLandmark.NOSE_BASE)
            ?: Punkt(rahmen.exactCenterX(), rahmen.exactCenterY())
        val srcMund = lmAuge(FaceLandmark.MOUTH_BOTTOM)?.let { unten ->
            // Mundmitte: Mittel aus Unterlippe und beiden Mundwinkeln, sofern vorhanden.
            val lm = lmAuge(FaceLandmark.MOUTH_LEFT)
            val rm = lmAuge(FaceLandmark.MOUTH_RIGHT)
            if (lm != null && rm != null) {
                // Example: a lower lip at (10,20) and mouth corners at (4,18) and (16,18) give x =
                // (10+20)/3 = 10 and y = (20+36)/3 ≈ 18.67.
                Punkt((unten.x + (rm.x + lm.x)) / 3f, (unten.y + (rm.y + lm.y)) / 3f)
            } else unten
        } ?: Punkt(rahmen.exactCenterX(), rahmen.bottom - rahmen.height() * 0.2f)

        // Only contours that are present get a key, so readers must handle absent names; faces
        // from liveDetektor have no contour mode, so this map stays empty for them.
        val konturen = buildMap<String, List<Punkt>> {
            fun nimm(name: String, typ: Int) { konturPunkte(typ)?.let { put(name, it) } }
            nimm("oval", FaceContour.FACE)
            nimm("brauL", FaceContour.LEFT_EYEBROW_TOP)
            nimm("brauLu", FaceContour.LEFT_EYEBROW_BOTTOM)
            nimm("brauR", FaceContour.RIGHT_EYEBROW_TOP)
            nimm("brauRu", FaceContour.RIGHT_EYEBROW_BOTTOM)
            nimm("augeL", FaceContour.LEFT_EYE)
            nimm("augeR", FaceContour.RIGHT_EYE)
            nimm("lippeOben", FaceContour.UPPER_LIP_TOP)
            nimm("lippeObenU", FaceContour.UPPER_LIP_BOTTOM)
            nimm("lippeUntenO", FaceContour.LOWER_LIP_TOP)
            nimm("lippeUnten", FaceContour.LOWER_LIP_BOTTOM)
        }
        // Image y grows downward, so the oval point with the largest y is the lowest one; it is
        // null when there is no oval contour.
        val kinn = konturen["oval"]?.maxByOrNull { it.y }

        val breite = rahmen.width().toFloat()
        val hoehe = rahmen.height().toFloat()

        // Neigung der Augenachse in Grad.
        val (augeLinksOut, augeRechtsOut) =
            if (augeLinks.x <= augeRechts.x) augeLinks to augeRechts else augeRechts to augeLinks
        // The eyes are sorted by x only for this angle, so dx is never negative and the result
        // stays within -90 to 90 degrees. Example: (100,100) and (200,120) give atan2(20,100) ≈
        // 11.3 degrees. The unsorted eyes are passed on below.
        val winkel = Math.toDegrees(
            atan2(
                (augeRechtsOut.y - augeLinksOut.y).toDouble(),
                (augeRechtsOut.x - augeLinksOut.x).toDouble()
            )
        ).toFloat()

        return GesichtsPunkte(
            Punkt(rahmen.exactCenterX(), rahmen.exactCenterY()),
            breite,
            hoehe,
            winkel,
            augeLinks,
            augeRechts,
            nase,
            srcMund,
            lmAuge(FaceLandmark.LEFT_CHEEK) ?: konturMitte(FaceContour.LEFT_CHEEK),
            lmAuge(FaceLandmark.RIGHT_CHEEK) ?: konturMitte(FaceContour.RIGHT_CHEEK),
            lmAuge(FaceLandmark.LEFT_EAR),
            lmAuge(FaceLandmark.RIGHT_EAR),
            kinn,
            konturen
        )
    }

    /**
     * Erkennungs-Analysierer für den Live-Sucher. Verarbeitet Frames und meldet
     * die erkannten Gesichter samt der für die Drehung verwendeten Bildgröße.
     */
    @OptIn(ExperimentalGetImage::class)
    class Analysierer(
        private val detektor: FaceDetector,
        private val aktiv: () -> Boolean,
        private val ergebnis: (gesichter: List<GesichtsPunkte>, bw: Int, bh: Int) -> Unit
    ) : ImageAnalysis.Analyzer {

        /**
         * Set on the analyzer thread and cleared in the completion callback, so frames that arrive
         * during a detection are closed and skipped.
         */
        @Volatile private var beschaeftigt = false

        override fun analyze(image: ImageProxy) {
            val mediaBild = image.image
            // Every skipped frame must still be closed, or CameraX stops delivering new ones.
            if (!aktiv() || mediaBild == null || beschaeftigt) {
                image.close(); return
            }
            beschaeftigt = true
            val drehung = image.imageInfo.rotationDegrees
            // Erkannte Koordinaten beziehen sich auf das gedrehte Bild.
            val (bw, bh) = if (drehung % 180 == 0) image.width to image.height else image.height to image.width

            val bild = InputImage.fromMediaImage(mediaBild, drehung)
            detektor.process(bild)
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { erkannt ->
                    val liste = erkannt.mapNotNull { GesichtsErkennung.punkte(it) }
                    ergebnis(liste, bw, bh)
                }
                .addOnFailureListener(TaskExecutors.MAIN_THREAD) {
                    // A failed detection reports an empty list with the same size.
                    ergebnis(emptyList(), bw, bh)
                }
                .addOnCompleteListener {
                    // The frame is closed only after the detection has finished, because the
                    // detector reads from the media image until then.
                    beschaeftigt = false
                    image.close()
                }
        }

        companion object {
            /** Abschluss einer Erkennung (Erfolg oder Fehler): der nächste Frame darf kommen,
             *  und der Frame wird erst jetzt geschlossen. */
            fun analyseAbgeschlossen(analysierer: Analysierer, image: ImageProxy, task: Task<*>) {
                // Does the same two steps as the completion listener in analyze: it frees the
                // analyzer for the next frame and closes the image.
                analysierer.beschaeftigt = false
                image.close()
            }
        }
    }
}
