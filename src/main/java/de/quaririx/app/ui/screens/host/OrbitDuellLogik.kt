package de.quaririx.app.ui.screens.host

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

/**
 * Zustandslogik des Orbit-Duells: Lesen der Envelopes, Annahme neuer Zustaende und
 * Entscheidungen ueber die Sichtbarkeit der Orbit-Ebene. Alle Funktionen sind rein,
 * die aktuelle Zeit wird jeweils uebergeben.
 */
object OrbitDuellLogik {
    /** Unentschieden haelt die Orbit-Ebene eine kurze Zeit sichtbar. */
    const val UNENTSCHIEDEN_MS: Long = 4_000L

    /** So lange gilt die Ehrenrunde nach ihrem Ende noch als laufend. */
    const val HALTE_NACH_EHRENRUNDE_MS: Long = 10_000L

    /** Hoechstdauer, die auf das passende Duellende gewartet wird. */
    const val WARTE_AUF_ENDE_MS: Long = 8_000L

    private val PHASEN = setOf("laeuft", "ehrenrunde", "vorbei")

    /** Ein Start gilt nur fuer eine nicht leere Battle-ID, die weder beendet noch abgeloest ist. */
    fun startGilt(
        id: String?,
        beendete: Collection<String>,
        abgeloest: Collection<String> = emptyList(),
    ): Boolean {
        val b = id?.trim().orEmpty()
        return b.isNotEmpty() && b !in beendete && b !in abgeloest
    }

    /**
     * abgeloest is the battle ID of the duel that the accepted state replaced, or null.
     */
    data class Annahme(val stand: OrbitZustand?, val abgeloest: String?)

    /** Haengt die Battle-ID ans Ende der Liste und behaelt hoechstens [maximum] Eintraege. */
    fun beendetMerken(
        liste: List<String>,
        battleId: String,
        maximum: Int = 32,
    ): List<String> =
        liste.filterNot { it == battleId }
            .plus(battleId)
            .takeLast(maximum)

    /** Ein nicht mehr laufendes Duell, dessen Ende noch nicht verarbeitet wurde. */
    fun endeNachholen(zustand: OrbitZustand?, beendete: Collection<String>): Boolean =
        zustand != null &&
            zustand.phase != "laeuft" &&
            zustand.battleId !in beendete

    /** Das Duell mit dieser Battle-ID laeuft noch. */
    fun wartetAufEnde(zustand: OrbitZustand?, battleId: String?): Boolean =
        gleichesDuell(zustand, battleId) && zustand!!.phase == "laeuft"

    /** Das Duell mit dieser Battle-ID laeuft nicht mehr. */
    fun duellVorbei(zustand: OrbitZustand?, battleId: String?): Boolean =
        gleichesDuell(zustand, battleId) && zustand!!.phase != "laeuft"

    /**
     * Nimmt einen neuen Zustand an. Ersetzt er ein anderes Duell, wird dessen Battle-ID
     * als abgeloest mitgeliefert.
     */
    fun annehmen(
        zustand: OrbitZustand?,
        neu: OrbitZustand,
        battleId: String?,
        abgeloest: Collection<String> = emptySet(),
    ): Annahme {
        // A battle ID already marked as superseded never replaces the state, even if it is
        // running.
        if (neu.battleId in abgeloest) return Annahme(zustand, null)
        val erwartet = battleId?.trim().orEmpty()
        // A blank expected ID accepts a state for any duel.
        if (erwartet.isNotEmpty() && neu.battleId != erwartet) return Annahme(zustand, null)
        val naechster = uebernehmen(zustand, neu)
        return Annahme(
            naechster,
            zustand?.battleId?.takeIf { naechster === neu && it != neu.battleId },
        )
    }

    /**
     * Prueft einen Start und merkt die uebrigen Battle-IDs als abgeloest vor;
     * `null`, wenn der Start nicht gilt.
     */
    fun startUebergang(
        id: String,
        andere1: String?,
        andere2: String?,
        beendete: Collection<String>,
        abgeloest: List<String>,
    ): List<String>? {
        if (!startGilt(id, beendete, abgeloest)) return null
        // Each other ID is added as superseded unless it is blank or equals id; the list is capped
        // like the list of finished IDs.
        return listOf(andere1, andere2).fold(abgeloest) { liste, andere ->
            val sekundaer = andere?.trim().orEmpty()
            if (sekundaer.isEmpty() || sekundaer == id.trim()) liste
            else beendetMerken(liste, sekundaer)
        }
    }

    /**
     * Der Bonus gilt nur, wenn beide Battle-IDs zusammenpassen (oder eine fehlt) und das
     * betreffende Duell nicht vorbei ist.
     */
    fun bonusAnnehmen(
        primaer: String?,
        sekundaer: String?,
        vorbei: (String) -> Boolean,
    ): Boolean {
        val primary = primaer?.trim() ?: return false
        val secondary = sekundaer?.trim().orEmpty()
        // Two different non-empty IDs reject the bonus; a missing primary ID rejects it outright.
        if (secondary.isNotEmpty() && primary.isNotEmpty() && secondary != primary) return false
        val quelle = secondary.ifEmpty { primary }
        // When both IDs are empty, the bonus is accepted without asking vorbei.
        return quelle.isEmpty() || !vorbei(quelle)
    }

    /** Liest ein Orbit-Envelope der Version 1; ungueltige Eingaben ergeben `null`. */
    fun parse(wert: String?, jetzt: Long): OrbitZustand? {
        if (wert.isNullOrBlank()) return null
        val wurzel = runCatching { JsonParser.parseString(wert) }
            .getOrNull()?.takeIf { it.isJsonObject }?.asJsonObject
            ?: return null
        // Both the number 1 and the string "1" pass; a missing or unreadable "v" rejects the
        // envelope.
        if (zahl(wurzel, "v") != 1L) return null
        val battleId = text(wurzel, "battleId") ?: return null
        // The phase is lowercased before the check, so "Laeuft" is accepted and stored as
        // "laeuft".
        val phase = text(wurzel, "phase")?.lowercase() ?: return null
        if (phase !in PHASEN) return null
        // Side keys are normalised, and keys that become empty are dropped; an envelope with no
        // usable side is rejected.
        val raeume = wurzel.get("seiten")?.takeIf { it.isJsonObject }?.asJsonObject
            ?.keySet()?.mapTo(mutableSetOf()) { norm(it) }?.filterNot { it.isEmpty() }
            ?.toSet().orEmpty()
        if (raeume.isEmpty()) return null
        val ehrenrunde = wurzel.get("ehrenrunde")?.takeIf { it.isJsonObject }?.asJsonObject
        val ergebnis = wurzel.get("ergebnis")?.takeIf { it.isJsonObject }?.asJsonObject
        // A missing or non-boolean "draw" counts as no draw.
        val draw = runCatching { ergebnis?.get("draw")?.takeIf { it.isJsonPrimitive }?.asBoolean }
            .getOrNull() ?: false
        return OrbitZustand(
            json = wurzel.toString(),
            battleId = battleId,
            phase = phase,
            serverZeit = zahl(wurzel, "serverZeit") ?: 0L,
            empfangen = jetzt,
            raeume = raeume,
            ehrenSieger = ehrenrunde?.let { text(it, "sieger") },
            ergebnisSieger = ergebnis?.let { text(it, "sieger") },
            ehrenEndsAt = ehrenrunde?.let { zahl(it, "endsAt") },
            draw = draw,
            ver = zahl(wurzel, "ver"),
            folge = zahl(wurzel, "folge"),
            vorbeiSeit = jetzt.takeIf { phase == "vorbei" },
        )
    }

    /** Aeltere Zustaende desselben Duells (Phase, Version, Folge, Server-Zeit) ersetzen neuere nicht. */
    fun uebernehmen(zustand: OrbitZustand?, neu: OrbitZustand): OrbitZustand = when {
        zustand == null -> neu
        zustand.battleId != neu.battleId -> {
            // Ein anderes Duell ersetzt den Stand nur, wenn es laeuft oder das bisherige vorbei ist.
            if (neu.phase == "laeuft" || zustand.phase == "vorbei") neu else zustand
        }
        // Replacement checks run in order: lower ver, then lower folge, then an earlier phase each
        // keep the current state; a null on either side skips that check.
        neu.ver != null && zustand.ver != null && neu.ver < zustand.ver -> zustand
        neu.folge != null && zustand.folge != null && neu.folge < zustand.folge -> zustand
        rang(neu.phase) < rang(zustand.phase) -> zustand
        // Server time only decides when neither side has ver and both are in the same phase; a
        // zero time never counts as older.
        neu.ver == null && zustand.ver == null &&
            rang(neu.phase) == rang(zustand.phase) &&
            neu.serverZeit > 0L && zustand.serverZeit > 0L &&
            neu.serverZeit < zustand.serverZeit -> zustand
        else -> {
            // Carries the last known folge forward, so a later envelope with a lower folge is
            // still rejected even if this one had none.
            val neueFolge = if (neu.folge == null && zustand.folge != null) {
                neu.copy(folge = zustand.folge)
            } else neu
            // Keeps the first vorbeiSeit, so repeated "vorbei" envelopes do not restart the draw
            // display window.
            if (neueFolge.phase == "vorbei" && zustand.vorbeiSeit != null)
                neueFolge.copy(vorbeiSeit = zustand.vorbeiSeit)
            else neueFolge
        }
    }

    /** Ob die Orbit-Ebene in diesem Raum sichtbar ist. */
    fun ebeneSichtbar(zustand: OrbitZustand?, raum: String?, jetzt: Long): Boolean = when {
        zustand == null || !gehoertZu(zustand, raum) -> false
        zustand.phase == "laeuft" -> true
        zustand.phase == "ehrenrunde" -> ehrenrundeLaeuft(zustand, jetzt)
        // The draw window counts from the first "vorbei" receipt: with vorbeiSeit 1000, it is
        // visible at 4999 and hidden from 5000.
        zustand.draw -> jetzt - (zustand.vorbeiSeit ?: zustand.empfangen) < UNENTSCHIEDEN_MS
        else -> false
    }

    /**
     * Die Buehne bleibt belegt, solange die Ehrenrunde dieses Duells laeuft oder ein
     * Unentschieden noch kurz angezeigt wird.
     */
    fun haeltBuehne(zustand: OrbitZustand?, battleId: String?, jetzt: Long): Boolean =
        when {
            !gleichesDuell(zustand, battleId) -> false
            zustand!!.phase == "vorbei" ->
                zustand.draw && jetzt - (zustand.vorbeiSeit ?: zustand.empfangen) < UNENTSCHIEDEN_MS
            else -> ehrenrundeLaeuft(zustand, jetzt)
        }

    /** Der Countdown muss genau so lange warten, wie seine eigene Battle-ID Buehne besitzt. */
    fun countdownAus(zustand: OrbitZustand?, battleId: String?, jetzt: Long): Boolean =
        haeltBuehne(zustand, battleId, jetzt)

    /** Baut den JavaScript-Aufruf, der den Orbit-Zustand an die WebView uebergibt. */
    fun jsAufruf(
        z: OrbitZustand,
        raum: String,
        battleId: String? = null,
    ): String {
        // Without a battleId the previous orbit is not cleared.
        val invalidierung = if (battleId != null && battleId != z.battleId)
            // Zuvor angezeigten Orbit eines anderen Duells entfernen.
            "window.wbOrbit&&window.wbOrbit(null);"
        else ""
        // JsonPrimitive quotes and escapes the room name, so it arrives as a JavaScript string
        // literal.
        return "$invalidierung" +
            "window.wbOrbit&&window.wbOrbit(${z.json}," +
            JsonPrimitive(raum.trim()) + ");"
    }

    /** Die Ehrenrunde dieses Duells laeuft gerade. */
    fun siegesumlauf(zustand: OrbitZustand?, battleId: String?, jetzt: Long): Boolean =
        gleichesDuell(zustand, battleId) && zustand!!.phase == "ehrenrunde" &&
            ehrenrundeLaeuft(zustand, jetzt)

    private fun gleichesDuell(zustand: OrbitZustand?, battleId: String?): Boolean =
        zustand != null &&
            !battleId.isNullOrBlank() &&
            zustand.battleId == battleId.trim()

    /** Zwei Battle-IDs betreffen dasselbe Duell, wenn eine fehlt oder beide gleich sind. */
    fun endeBetrifft(eins: String?, zwei: String?): Boolean {
        val einsId = eins?.trim().orEmpty()
        val zweiId = zwei?.trim().orEmpty()
        // A missing ID on either side matches any duel.
        return einsId.isEmpty() || zweiId.isEmpty() || einsId == zweiId
    }

    /** Der Raum ist eine der Seiten dieses Duells. */
    fun gehoertZu(zustand: OrbitZustand?, raum: String?): Boolean =
        zustand != null && norm(raum).isNotEmpty() && norm(raum) in zustand.raeume

    /** Vergleichsform eines Raumnamens: getrimmt, ohne fuehrendes `@`, klein geschrieben. */
    fun norm(wert: String?): String = wert.orEmpty().trim().removePrefix("@").lowercase()

    private fun ehrenrundeLaeuft(zustand: OrbitZustand, jetzt: Long): Boolean {
        // Without endsAt the honour lap never counts as running; with endsAt 20000 it holds while
        // server time is below 30000.
        val endsAt = zustand.ehrenEndsAt ?: return false
        return zustand.phase == "ehrenrunde" &&
            zustand.serverJetzt(jetzt) < endsAt + HALTE_NACH_EHRENRUNDE_MS
    }

    private fun rang(phase: String): Int = when (phase) {
        "laeuft" -> 0
        "ehrenrunde" -> 1
        else -> 2
    }

    private fun text(obj: JsonObject, name: String): String? =
        obj.get(name)?.takeIf { it.isJsonPrimitive }?.asString?.trim()
            ?.takeIf { it.isNotEmpty() && it != "null" }

    private fun zahl(obj: JsonObject, name: String): Long? = runCatching {
        val primitive = obj.get(name)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive
        when {
            primitive == null -> null
            // Fractions are truncated toward zero, so a "v" of 1.9 still reads as version 1.
            primitive.isNumber -> primitive.asDouble.toLong()
            else -> primitive.asString.trim().toDoubleOrNull()?.toLong()
        }
    }.getOrNull()
}
