package de.quaririx.app.editor

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.net.URI

/**
 * Die Tonspur-Einstellung eines Bildes: Lautstärke des Originaltons, wie sie wirkt,
 * die Stimmen und ob Untertitel dazu gehören.
 */
data class TonEinstellung(
    /** Lautstärke des Originaltons, 0–1. */
    val original: Float = 0.25f,
    /** Wie das Gate wirkt: der Ton GANZ, oder bloß die STIMME. */
    val wirkung: TonWirkung = TonWirkung.STIMME,
    /** Die Stimmen des Bildes; höchstens [MAX_STIMMEN]. */
    val stimmen: List<Stimme> = emptyList(),
    /** Untertitel zu den Stimmen; wird nur mit Stimmen gespeichert. */
    val untertitel: Boolean = false,
) {
    /** Ob die Einstellung ins Projekt gehört: Stimmen vorhanden oder, mit [mitOriginal],
     *  ein ganz gedämpfter Originalton. */
    fun imProjekt(mitOriginal: Boolean): Boolean = stimmen.isNotEmpty() ||
        (mitOriginal && wirkung == TonWirkung.GANZ && original != 1f)

    /** Ob jede Stimme schon eine assetId hat. */
    val alleHochgeladen: Boolean get() = stimmen.all { it.assetId != null }

    /** Wo die letzte Stimme hörbar endet; 0 ohne Stimmen. */
    val endeMs: Long get() = stimmen.maxOfOrNull { it.startMs + it.hoerbarMs } ?: 0L

    /** Die Einstellung als JSON; ohne [mitOriginal] wird `original` als 1 gespeichert. */
    fun alsJson(mitOriginal: Boolean): JsonObject {
        val obj = JsonObject()
        // Written as 1.0 here, so lesen restores an unchanged original sound.
        obj.addProperty("original", if (mitOriginal) EditorProjektJson.runde(original) else 1.0)
        obj.addProperty("wirkung", wirkung.json)
        if (untertitel && stimmen.isNotEmpty()) obj.addProperty("untertitel", true)
        val liste = JsonArray()
        for (s in stimmen) {
            val o = JsonObject()
            val assetId = s.assetId
            // An explicit null keeps the key present, but lesen drops such voices, so they do not
            // survive a round trip.
            if (assetId != null) o.addProperty("assetId", assetId) else o.add("assetId", JsonNull.INSTANCE)
            o.addProperty("startMs", s.startMs)
            o.addProperty("dauerMs", s.dauerMs)
            // An abMs of 0 is left out, and lesen reads a missing value as 0.
            if (s.abMs > 0) o.addProperty("abMs", s.abMs)
            s.url?.let { o.addProperty("url", it) }
            o.addProperty("lautstaerke", EditorProjektJson.runde(s.lautstaerke))
            liste.add(o)
        }
        obj.add("stimmen", liste)
        return obj
    }

    /** Lautstärke des Originaltons bei [positionMs]: mit STIMME wird er nur unter den Stimmen
     *  (mit [RAMPE_MS] Übergang) auf [original] gesenkt, sonst überall. */
    fun gainBei(positionMs: Long): Float {
        if (wirkung != TonWirkung.STIMME || stimmen.isEmpty()) return original
        var gate = 0f
        for (s in stimmen) {
            val von = s.startMs.toFloat()
            val bis = (s.startMs + s.hoerbarMs).toFloat()
            val rampe = RAMPE_MS.toFloat()
            val p = positionMs.toFloat()
            // The gate climbs from 0 at RAMPE_MS before the start to 1 at the start, then falls
            // back to 0 RAMPE_MS after the end. Taking the maximum keeps overlapping voices from
            // dipping.
            gate = maxOf(
                gate,
                minOf(
                    ((p - (von - rampe)) / rampe).coerceIn(0f, 1f),
                    (((bis + rampe) - p) / rampe).coerceIn(0f, 1f),
                ),
            )
        }
        // A gate of 1 lowers the sound fully to original, and a gate of 0 leaves it at full
        // volume. With original 0.25 and gate 0.5 the gain is 1 - 0.75 * 0.5 = 0.625.
        return 1f - (1f - original) * gate
    }

    /** Fügt [s] hinzu, nach Startzeit sortiert. */
    fun mitStimme(s: Stimme): TonEinstellung =
        copy(stimmen = (stimmen + s).sortedBy { it.startMs })

    fun ohne(uid: String): TonEinstellung = copy(stimmen = stimmen.filter { it.uid != uid })

    companion object {
        const val MAX_STIMMEN = 10
        /** Kürzer als eine Sekunde macht keinen Klang, länger als eine Minute
         *  keine Stimme. */
        const val MIN_MS = 1_000L
        const val MAX_MS = 60_000L
        /** 25 % = „leiser". */
        const val STUFE_LEISER = 0.25f
        /** Übergangszone um den hörbaren Block einer Stimme. */
        const val RAMPE_MS = 300L

        /** Nur https-Adressen unseres Hosts, ohne Benutzerangabe und mit Standardport. */
        fun istQuariRixAdresse(url: String): Boolean = runCatching {
            // Malformed input throws here and yields false. A port of -1 means none was given.
            val uri = URI(url)
            uri.scheme == "https" && uri.host == "medien.example" &&
                (uri.userInfo == null) && (uri.port == -1 || uri.port == 443)
        }.getOrDefault(false)

        /** Liest die Einstellung aus JSON; Stimmen ohne assetId werden übergangen. */
        fun lesen(obj: com.google.gson.JsonObject?): TonEinstellung? {
            if (obj == null) return null
            // A missing array gives no voices, and entries that are not objects are dropped.
            val stimmen = obj.arr("stimmen")?.mapNotNull {
                val o = it.takeIf { e -> e.isJsonObject }?.asJsonObject
                val assetId = o?.str("assetId")
                if (o == null || assetId == null) return@mapNotNull null
                Stimme(
                    assetId = assetId,
                    startMs = o.long("startMs") ?: 0,
                    dauerMs = o.long("dauerMs") ?: 0,
                    lautstaerke = o.float("lautstaerke") ?: 1f,
                    // Nur Adressen unseres Hosts werden übernommen.
                    url = o.str("url")?.takeIf { u -> istQuariRixAdresse(u) },
                    abMs = o.long("abMs") ?: 0,
                )
            }.orEmpty()
            // A missing original reads as 1, not the constructor default 0.25, and is clamped to
            // 0–1.
            return TonEinstellung(
                original = (obj.float("original") ?: 1f).coerceIn(0f, 1f),
                wirkung = TonWirkung.von(obj.str("wirkung")),
                stimmen = stimmen,
                untertitel = obj.bool("untertitel") == true,
            )
        }
    }

    /** Rechnet die Stimmenzeiten nach einem Trimm um, verschoben um [offsetMs] und [trimStartMs].
     *  Stimmen mit weniger als [MIN_MS] hörbarer Zeit oder Platz bis [filmDauerMs] fallen weg. */
    fun umgerechnet(offsetMs: Long, trimStartMs: Long, filmDauerMs: Long?): TonEinstellung {
        // Example: startMs 2000, abMs 0, offset 0 and trimStart 2500 give -500, so the voice
        // starts at 0 with abMs 500.
        val neue = stimmen.mapNotNull { einst ->
            var start: Long = maxOf(einst.startMs + offsetMs - trimStartMs, 0L)
            // Was vor dem Anfang läge, wird zum Versatz in die Stimme hinein.
            val abMs: Long = einst.abMs + if (einst.startMs + offsetMs - trimStartMs < 0)
                -(einst.startMs + offsetMs - trimStartMs) else 0
            val gekappt = einst.copy(startMs = start, abMs = abMs)
            start = gekappt.startMs
            // Without a film length the room is unbounded.
            val platz = if (filmDauerMs != null) filmDauerMs - start else Long.MAX_VALUE
            // A dauerMs of 0 or less is not checked against MIN_MS here; only the room to the film
            // end is.
            val hoerbar = if (einst.dauerMs > 0) gekappt.hoerbarMs else Long.MAX_VALUE
            gekappt.takeIf { minOf(platz, hoerbar) >= MIN_MS }
        }
        return copy(stimmen = neue)
    }
}
