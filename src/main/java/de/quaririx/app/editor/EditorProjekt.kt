package de.quaririx.app.editor

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.File

/** Der gesamte Editor-Zustand. [look] und [effekt] tragen jeweils die
 *  gewählte Variante. */
data class EditorProjekt(
    val medium: EditorMedium,
    val look: LookWahl? = null,
    /** Glow-Werte je Schlüssel. */
    val glow: Map<String, Int> = emptyMap(),
    val effekt: EffektWahl? = null,
    val ebenen: List<Ebene> = emptyList(),
    /** Bereits einmal eingebacken? */
    val gebacken: Boolean = false,
    /** Ob [gebacken] auch die Ebenen umfasst. */
    val ebenenGebacken: Boolean = false,
    /** Grundbearbeitung. */
    val grund: GrundBearbeitung? = null,
    /** Ton-Einstellungen samt Stimmen. */
    val ton: TonEinstellung? = null,
    /** Pro Anpassungsregler ein Wert. */
    val anpassung: Map<String, Int> = emptyMap(),
) {
    /** Es gibt etwas anderes als Durchreichen: ein Look mit Stärke > 0
     *  (außer "none"), ein Glow-Wert ungleich 0, eine nicht neutrale
     *  Anpassung, ein Effekt, Ebenen, eine aktive Grundbearbeitung oder
     *  aktiver Ton. */
    val hatBearbeitung: Boolean
        get() = (look != null && look.id != "none" && look.staerke > 0) ||
            glow.values.any { it != 0 } ||
            !Anpassung.istNeutral(anpassung) ||
            effekt != null ||
            ebenen.isNotEmpty() ||
            grund?.aktiv == true ||
            tonAktiv

    /** Irgendwo eine Stimme gesetzt. */
    val hatStimmen: Boolean
        get() = ton?.stimmen?.isNotEmpty() == true

    /**
     * The flag comes only from the medium type, so a photo counts as not video here even when
     * fotoWirdVideo is true.
     */
    val tonAktiv: Boolean
        get() = ton?.imProjekt(medium.typ == MediumTyp.VIDEO) == true

    /** Eingebackener Zustand: Look, Grundbearbeitung und Anpassung werden
     *  zurückgesetzt, beide Backen-Flags gesetzt. */
    fun alsGebacken(): EditorProjekt = copy(
        look = null,
        gebacken = true,
        ebenenGebacken = true,
        grund = null,
        anpassung = emptyMap(),
    )

    /** Das ganze Projekt als JSON. */
    fun alsJson(): JsonObject = EditorProjektJson.schreiben(this)

    /**
     * Gson's toString gives compact JSON with no indentation.
     */
    fun alsJsonText(): String = alsJson().toString()

    /** Ein Foto mit Stimmen wird wie ein Video behandelt. */
    val fotoWirdVideo: Boolean
        get() = medium.typ == MediumTyp.FOTO && ton?.stimmen?.isNotEmpty() == true

    /** Löscht die lokalen Dateien aller Stimmen; Fehler werden ignoriert. */
    fun stimmenDateienLoeschen() {
        // Exceptions from delete are swallowed, and a false result for missing files is not
        // checked. The voices stay in ton; only their files are removed.
        ton?.stimmen?.forEach { s -> s.lokalerPfad?.let { runCatching { File(it).delete() } } }
    }
}

/** Versions-Kennung des Editor-Formats. */
const val EDITOR_FORMAT_V3 = "quaririx.editor.v3"

// Null-sichere Feld-Helfer für defensives Parsen: fehlende oder unpassende Felder ergeben null.
fun JsonObject.obj(k: String): JsonObject? = get(k)?.takeIf { it.isJsonObject }?.asJsonObject
fun JsonObject.arr(k: String): JsonArray? = get(k)?.takeIf { it.isJsonArray }?.asJsonArray
fun JsonObject.str(k: String): String? = get(k)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.asString
fun JsonObject.float_(k: String): Float? = get(k)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.runCatching { asFloat }?.getOrNull()
/**
 * Reads via Double, so 3.9 becomes 3 and values beyond Int range clamp; non-numeric strings yield
 * null.
 */
fun JsonObject.int_(k: String): Int? = get(k)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.runCatching { asDouble.toInt() }?.getOrNull()
fun JsonObject.long_(k: String): Long? = get(k)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.runCatching { asDouble.toLong() }?.getOrNull()
/**
 * Numeric flags are accepted: 0 is false, anything else true. The string "true" is not numeric and
 * yields null.
 */
fun JsonObject.bool(k: String): Boolean? = get(k)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.runCatching { if (asJsonPrimitive.isBoolean) asBoolean else asDouble != 0.0 }?.getOrNull()
// Dieselben Helfer in der Aufrufform str(o, "k") bzw. o.float("k").
@JvmName("objVon") fun obj(o: JsonObject, k: String): JsonObject? = o.obj(k)
@JvmName("arrVon") fun arr(o: JsonObject, k: String): JsonArray? = o.arr(k)
@JvmName("strVon") fun str(o: JsonObject, k: String): String? = o.str(k)
@JvmName("floatVon") fun float_(o: JsonObject, k: String): Float? = o.float_(k)
@JvmName("intVon") fun int_(o: JsonObject, k: String): Int? = o.int_(k)
@JvmName("longVon") fun long_(o: JsonObject, k: String): Long? = o.long_(k)
@JvmName("boolVon") fun bool(o: JsonObject, k: String): Boolean? = o.bool(k)
@JvmName("floatFeld") fun JsonObject.float(k: String): Float? = float_(k)
@JvmName("intFeld") fun JsonObject.int(k: String): Int? = int_(k)
@JvmName("longFeld") fun JsonObject.long(k: String): Long? = long_(k)
