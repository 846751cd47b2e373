package de.quaririx.app.ui.editor.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface

import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Size

import de.quaririx.app.editor.KatalogSchrift

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Lädt Bilder und Schriften für den Editor und hält sie im Speicher.
 *
 * Was danach fertig ist, wird gemeldet: [beiAenderung] wird aufgerufen und
 * der Zähler [version] steigt.
 */
class EditorRessourcen private constructor(private val app: Context) {

    private val bilder = ConcurrentHashMap<String, Bitmap>()
    private val laufend = ConcurrentHashMap.newKeySet<String>()

    /** Typefaces nach Katalog-Id. */
    private val schriften = ConcurrentHashMap<String, Typeface>()

    /** Zählt hoch, sobald ein Bild oder eine Schrift fertig geladen ist. */
    @Volatile var version: Int = 0
        private set
    var beiAenderung: (() -> Unit)? = null

    /** Coil mit SVG-Unterstützung, ohne Hardware-Bitmaps. */
    private val loader by lazy {
        ImageLoader.Builder(app)
            .components { add(SvgDecoder.Factory()) }
            .allowHardware(false)
            .build()
    }
    /**
     * callTimeout limits the whole call, including reading the body.
     */
    private val http by lazy { OkHttpClient.Builder().callTimeout(30, TimeUnit.SECONDS).build() }

    /** Schon geladenes Bild, ohne zu laden. */
    fun bild(quelle: String?): Bitmap? = quelle?.let { bilder[it] }

    /** Bild aus dem Speicher oder direkt aus einer lokalen Datei. */
    fun lokal(quelle: String?): Bitmap? {
        quelle ?: return null
        bilder[quelle]?.let { return it }
        // decodeFile yields null for unreadable files; nothing is cached then, so later calls try
        // again.
        return runCatching { BitmapFactory.decodeFile(quelle) }.getOrNull()?.also { bilder[quelle] = it }
    }

    /**
     * Lädt ein Bild und meldet es über [beiAenderung] nach. Doppelte Aufrufe
     * werden über [laufend] abgefangen und liefern null.
     *
     * [groesse] ist die Seitenlänge der Anfrage; Drawables ohne eigene Maße
     * werden in dieser Größe gerastert.
     */
    suspend fun lade(quelle: String?, groesse: Int = 512): Bitmap? {
        quelle ?: return null
        bilder[quelle]?.let { return it }
        // add() returns false while another call is already loading this source; that caller gets
        // null and learns of the result only through beiAenderung and version.
        if (!laufend.add(quelle)) return null
        return try {
            // allowHardware(false): Software-Bitmaps anfordern.
            val anfrage = ImageRequest.Builder(app).data(quelle)
                .size(Size(groesse, groesse))
                .allowHardware(false)
                .build()
            (loader.execute(anfrage) as? SuccessResult)
                ?.drawable
                ?.let { (it as? android.graphics.drawable.BitmapDrawable)?.bitmap ?: rastere(it, groesse) }
                ?.also {
                    bilder[quelle] = it
                    version++
                    beiAenderung?.invoke()
                }
        } finally {
            // Removed in finally, so a failed or cancelled load can be started again later.
            laufend.remove(quelle)
        }
    }

    /** Geladene Katalog-Schrift zur Id, sonst die eingebaute. */
    fun schrift(id: String): Typeface = schriften[id] ?: eingebauteSchrift(id)

    /**
     * Lädt die TTF einer Katalog-Schrift herunter (einmal, danach von Platte)
     * und macht daraus ein [Typeface].
     */
    suspend fun ladeSchrift(schrift: KatalogSchrift) {
        if (schriften.containsKey(schrift.id)) return
        val url = schrift.ttf ?: return
        withContext(Dispatchers.IO) {
            // Fehler werden verschluckt; bis dahin gilt die eingebaute Schrift.
            runCatching {
                val ordner = File(app.filesDir, "editor_fonts").apply { mkdirs() }
                // Every character outside A-Z, a-z, 0-9, _ and - becomes _, e.g. "Open Sans/2"
                // gives "Open_Sans_2.ttf".
                val datei = File(ordner, schrift.id.replace(Regex("[^A-Za-z0-9_-]"), "_") + ".ttf")
                // An empty file counts as missing and is downloaded again.
                if (!datei.exists() || datei.length() == 0L) {
                    http.newCall(Request.Builder().url(url).build()).execute().use { antwort ->
                        if (!antwort.isSuccessful) return@runCatching
                        // The body goes to a .tmp file first and is renamed only when fully
                        // copied, so the final name never holds a partial download.
                        val tmp = File(ordner, "${datei.name}.tmp")
                        antwort.body?.byteStream()?.use { eingang ->
                            tmp.outputStream().use { ausgang -> eingang.copyTo(ausgang) }
                        }
                        tmp.renameTo(datei)
                    }
                }
                // Runs on the IO dispatcher, so beiAenderung is invoked from that thread here.
                schriften[schrift.id] = Typeface.createFromFile(datei)
                version++
                beiAenderung?.invoke()
            }
        }
    }

    private fun rastere(drawable: android.graphics.drawable.Drawable, groesse: Int): Bitmap {
        // Drawables without their own size report -1; they fall back to groesse, e.g. an unsized
        // SVG at 512 gives 512×512 ARGB_8888, about 1 MB.
        val b = drawable.intrinsicWidth.takeIf { it > 0 } ?: groesse
        val h = drawable.intrinsicHeight.takeIf { it > 0 } ?: groesse
        val bitmap = Bitmap.createBitmap(b, h, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, b, h)
        drawable.draw(android.graphics.Canvas(bitmap))
        return bitmap
    }

    companion object {
        /** Eingebaute Schriften nach Id, unbekannte Ids → fette Sans-Serif. */
        fun eingebauteSchrift(id: String): Typeface = when (id) {
            "kraeftig" -> Typeface.create("sans-serif-black", Typeface.NORMAL)
            "schreibschrift" -> Typeface.create("cursive", Typeface.BOLD)
            "elegance" -> Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC)
            "retro" -> Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
            "neon" -> Typeface.create("sans-serif-condensed", Typeface.BOLD)
            else -> Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        }

        @Volatile private var instanz: EditorRessourcen? = null
        /**
         * applicationContext keeps the singleton from holding an Activity; the second null check
         * inside the lock prevents two instances.
         */
        fun von(context: Context): EditorRessourcen =
            instanz ?: synchronized(this) { instanz ?: EditorRessourcen(context.applicationContext).also { instanz = it } }
    }
}
