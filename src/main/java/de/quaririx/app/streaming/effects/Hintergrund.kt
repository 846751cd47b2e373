package de.quaririx.app.streaming.effects

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import de.quaririx.app.R
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Virtueller Hintergrund – Konfiguration + eigenes Hintergrundbild.
 *
 * Dieser Typ definiert nur, WAS gewählt ist, und speichert die Auswahl.
 */
object Hintergrund {

    /** Art des Hintergrunds. */
    enum class Art { AUS, UNSCHARF, BILD }

    /**
     * Eine eingebaute Hintergrund-Vorlage.
     *
     * @property id stabile ID, die in [Wahl.quelle] als "vorlage:<id>" landet.
     * @property name sichtbarer Name in der Auswahl.
     * @property resId Drawable-Ressource.
     */
    data class Vorlage(val id: String, val name: String, val resId: Int)

    /** Die mitgelieferten Vorlagen. */
    val VORLAGEN: List<Vorlage> = listOf(
        Vorlage("studio", "Studio", R.drawable.hg_studio),
        Vorlage("welle", "Welle", R.drawable.hg_welle),
        Vorlage("neon", "Neon", R.drawable.hg_neon),
        Vorlage("weltraum", "Weltraum", R.drawable.hg_weltraum),
        Vorlage("sonnenuntergang", "Abendrot", R.drawable.hg_sonnenuntergang),
        Vorlage("bokeh", "Lichter", R.drawable.hg_bokeh),
    )

    /**
     * Unveränderliche Auswahl für den Filter.
     *
     * @property art Art des Hintergrunds.
     * @property quelle Quelle des BILD-Hintergrunds: "vorlage:<id>" oder "eigen".
     * @property greenscreen Greenscreen-Modus ein/aus.
     * @property version Zähler, der bei jedem neu übernommenen eigenen Bild steigt.
     */
    data class Wahl(
        val art: Art = Art.AUS,
        val quelle: String = "vorlage:studio",
        val greenscreen: Boolean = false,
        val version: Int = 0,
    )

    private const val PREFS = "quaririx_prefs"
    private const val EIGEN_DATEI = "hintergrund_eigen.jpg"

    /**
     * Every selection change reaches both holders: the flow notifies the UI, and the volatile
     * field lets other threads read it without collecting.
     */
    private val _wahl = MutableStateFlow(Wahl())
    /** Aktuelle Auswahl – vom UI beobachtet. */
    val wahl: StateFlow<Wahl> = _wahl
    @Volatile var aktuell = Wahl()
        private set

    @Volatile private var geladen = false

    /**
     * This only updates memory; persisting happens in setzen.
     */
    private fun setzenIntern(neu: Wahl) {
        aktuell = neu
        _wahl.value = neu
    }

    // ---- Eigenes Bild ----

    /** Datei für das eigene Hintergrundbild im App-privaten Speicher. */
    fun eigeneDatei(context: Context): File =
        File(context.applicationContext.filesDir, EIGEN_DATEI)

    /**
     * Übernimmt ein vom Nutzer gewähltes Bild als Hintergrund:
     * kopiert es herunterskaliert in den App-privaten Speicher und setzt die
     * Auswahl auf BILD/eigen. Gibt bei Erfolg `true` zurück.
     */
    fun eigenesBildUebernehmen(context: Context, uri: Uri): Boolean {
        // Any failure, including running out of memory while decoding, yields false and leaves the
        // current selection untouched.
        return try {
            val resolver = context.contentResolver

            // Nur die Abmessungen lesen, um eine passende Abtast-Stufe zu wählen.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            val (w, h) = bounds.outWidth to bounds.outHeight
            // An unreadable header leaves non-positive dimensions.
            if (max(w, h) <= 0) return false

            // Größte Zweierpotenz, mit der die längere Kante noch mindestens 1600 px bleibt.
            var sample = 1
            // For example, 4000×3000 gives sample 2 (4000/4 = 1000 would fall below 1600), so
            // about 2000×1500 is decoded.
            while (max(w, h) / (sample * 2) >= 1600) sample *= 2
            val decode = BitmapFactory.Options().apply { inSampleSize = sample }
            val grob = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, decode) }
                ?: return false

            // Auf max. 1600 px Kantenlänge herunterskalieren.
            val skala = minOf(1f, 1600f / max(grob.width, grob.height))
            // In the same example, skala 0.8 yields 1600×1200, while images already within 1600 px
            // are kept as decoded.
            val skaliert = if (skala < 1f) {
                Bitmap.createScaledBitmap(grob, (grob.width * skala).toInt(), (grob.height * skala).toInt(), true)
            } else grob
            FileOutputStream(eigeneDatei(context)).use {
                skaliert.compress(Bitmap.CompressFormat.JPEG, 88, it)
            }
            // Recycle the scaled copy only when it is a separate object, because grob is recycled
            // next.
            if (skaliert !== grob) skaliert.recycle()
            grob.recycle()

            // The file path stays the same, so raising version makes the new Wahl unequal to the
            // old one, and StateFlow would otherwise drop the update.
            val vorher = aktuell
            setzen(context, vorher.copy(art = Art.BILD, quelle = "eigen", version = vorher.version + 1))
            true
        } catch (_: Throwable) {
            false
        }
    }

    // ---- Persistenz ----

    /** Lädt die gespeicherte Auswahl; idempotent – erster Aufruf gewinnt. */
    fun laden(context: Context) {
        // After the first completed load, further calls keep the in-memory selection.
        if (geladen) return
        val p = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val art = try {
            // An unknown stored name falls back to AUS instead of failing.
            Art.valueOf(p.getString("hg_art", Art.AUS.name) ?: Art.AUS.name)
        } catch (_: Throwable) {
            Art.AUS
        }
        var quelle = p.getString("hg_quelle", "vorlage:studio") ?: "vorlage:studio"
        // Ein gespeichertes "eigen" ohne vorhandene Datei wäre leer – neutralisieren.
        if (quelle == "eigen" && !eigeneDatei(context).exists()) quelle = "vorlage:studio"
        setzenIntern(
            Wahl(
                art = art,
                quelle = quelle,
                greenscreen = p.getBoolean("hg_greenscreen", false),
                version = p.getInt("hg_version", 0),
            ),
        )
        geladen = true
    }

    /**
     * Memory is updated immediately, but apply() writes the preferences asynchronously, so the
     * stored state may lag briefly.
     */
    fun setzen(context: Context, neu: Wahl) {
        setzenIntern(neu)
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .putString("hg_art", neu.art.name)
            .putString("hg_quelle", neu.quelle)
            .putBoolean("hg_greenscreen", neu.greenscreen)
            .putInt("hg_version", neu.version)
            .apply()
    }
}
