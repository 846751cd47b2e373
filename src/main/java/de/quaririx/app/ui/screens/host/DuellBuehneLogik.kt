/*
 * Turns duel data into a two-sided score-bar layout. parseBattleTeams reads teams from JSON into a
 * map keyed by the lowercased side name, and teamFuer looks teams up in that map. duellAbschnitte
 * then splits the shared bar into one segment per person on each side and colours each segment
 * through duellFarbe. The other functions derive the grid cells, the stage heights, an invite
 * countdown and a message for each invite error code. Every function computes its result from its
 * arguments alone and changes no shared state.
 */
package de.quaririx.app.ui.screens.host

import com.google.gson.JsonParser
import de.quaririx.app.R
import de.quaririx.app.data.model.BattleMitglied
import de.quaririx.app.data.model.BattleTeam
import de.quaririx.app.i18n.AppTexte
import java.util.Locale

/*
 * 1000%-Duell-Bühne: Team-Parser, Balken-Abschnitte, Standard-Duell-Layout und Farbpalette.
 */

/** Pro Seite höchstens vier Duell-Plätze (Host + drei Mitglieder). */
internal const val DuellMaxPersonenJeSeite = 4
/**
 * Sets how many co-hosts a side may have; the team_full error message shows this number.
 */
internal const val DuellMaxCoHostsJeSeite = 3
/**
 * This is added to the score bar height only when names are shown, giving 54 dp instead of 40.
 */
internal const val DuellNamenszeileDp = 14f
/** Höhe der Punkteleiste ohne Namenszeile (dp). */
internal const val DuellPunkteleisteDp = 40f
/** Mindestanteil eines Abschnitts an der Breite seiner Seite. */
internal const val DuellMindestAnteil = 0.08f
/** Zusatzhöhe des Kopfbands über der Bühne (dp). */
internal const val DuellKopfbandZusatzDp = 56f

/** Klassisches 1000%-Balkenlayout: Seite A teilt links, Seite B rechts. */
internal fun duellAbschnitte(
    seiteA: BattleTeam?,
    seiteB: BattleTeam?,
    fuellAnteil: Float,
    linksName: String = "",
    rechtsName: String = "",
): List<DuellAbschnitt> {
    // Side A covers the range from 0 to fuellung and side B covers the rest. For example, an input
    // of 1.3 is clamped to 1, so side B gets a width of zero.
    val fuellung = fuellAnteil.coerceIn(0f, 1f)
    val leer = (1f - fuellung)
    val links = seitenAbschnitte(seiteA, linksName, seiteA = true, startAnteil = 0f, breitDerSeite = fuellung)
    // Side B starts where side A ends, so the two sides together cover exactly 0 to 1.
    val rechts = seitenAbschnitte(seiteB, rechtsName, seiteA = false, startAnteil = fuellung, breitDerSeite = leer)
    return links + rechts
}

/**
 * Abschnitte einer Seite: jedes Mitglied bekommt mindestens [DuellMindestAnteil],
 * der Rest wird nach Punkten verteilt. Ohne Mitglieder steht der Ersatzname für das ganze Team.
 * Seite B wird in umgekehrter Reihenfolge angeordnet.
 */
private fun seitenAbschnitte(
    team: BattleTeam?,
    ersatzName: String,
    seiteA: Boolean,
    startAnteil: Float,
    breitDerSeite: Float,
): List<DuellAbschnitt> {
    val mitglieder = team?.mitglieder?.take(DuellMaxPersonenJeSeite).orEmpty()
    val personen = if (mitglieder.isEmpty()) {
        listOf(BattleMitglied(ersatzName, "host", team?.total ?: 0))
    } else {
        mitglieder
    }
    // Negative points count as zero, so they cannot shrink a segment below the minimum share.
    val summe = personen.sumOf { it.punkte.coerceAtLeast(0) }
    val anzahl = personen.size
    // Each person first gets 0.08 and the rest is split by points. For example, with points of 30
    // and 10, verteilbar is 0.84 and the shares are 0.71 and 0.29, which add up to 1.
    val verteilbar = (1f - anzahl.toFloat() * DuellMindestAnteil).coerceAtLeast(0f)
    // When no one has points, every person gets an equal share, so there is no division by zero.
    val anteile = if (summe <= 0) {
        List(anzahl) { 1f / anzahl.toFloat() }
    } else {
        personen.map { it.punkte.coerceAtLeast(0) * verteilbar / summe + DuellMindestAnteil }
    }
    // Side B is laid out in reverse, so index 0 ends at the far right edge.
    val reihenfolge: Iterable<Int> = if (seiteA) personen.indices.toList() else personen.indices.reversed()
    var start = startAnteil
    return reihenfolge.map { i ->
        val breite = anteile[i] * breitDerSeite
        val abschnitt = DuellAbschnitt(
            personen[i].username,
            seiteA,
            i,
            personen[i].punkte,
            start,
            breite,
            duellFarbe(seiteA, i),
        )
        // Adding each width to start makes the segments sit edge to edge. Each segment keeps its
        // original index, so its colour does not depend on its position.
        start += breite
        abschnitt
    }
}

/** Wie viele Personen dieses Layout anzeigt (1–4). */
internal fun duellPersonen(team: BattleTeam?): Int =
    (team?.mitglieder?.size ?: 0).coerceIn(1, DuellMaxPersonenJeSeite)

/** Wo Personen im 2×2-Raster landen: nur belegte Plätze. */
internal fun duellRasterZellen(personen: Int): List<DuellZelle> {
    // A team with zero members or a null team still gets one cell. The three-person case reuses
    // the first three cells of the four-person case.
    val n = personen.coerceIn(1, DuellMaxPersonenJeSeite)
    return when (n) {
        1 -> listOf(DuellZelle(0f, 0f, 1f, 1f))
        2 -> listOf(
            DuellZelle(0f, 0f, 1f, 0.5f),
            DuellZelle(0f, 0.5f, 1f, 0.5f),
        )
        3 -> listOf(
            DuellZelle(0f, 0f, 0.5f, 0.5f),
            DuellZelle(0.5f, 0f, 0.5f, 0.5f),
            DuellZelle(0f, 0.5f, 0.5f, 0.5f),
        )
        else -> listOf(
            DuellZelle(0f, 0f, 0.5f, 0.5f),
            DuellZelle(0.5f, 0f, 0.5f, 0.5f),
            DuellZelle(0f, 0.5f, 0.5f, 0.5f),
            DuellZelle(0.5f, 0.5f, 0.5f, 0.5f),
        )
    }
}

/** Namen werden gezeigt, sobald eine Seite mehr als eine Person hat. */
internal fun duellNamenZeigen(seiteA: BattleTeam?, seiteB: BattleTeam?): Boolean =
    maxOf(duellPersonen(seiteA), duellPersonen(seiteB)) > 1

/** Höhe der Zeile mit Namen + Punkten (dp). Ohne Namen nur Punkteleiste. */
internal fun duellPunkteleisteDp(seiteA: BattleTeam?, seiteB: BattleTeam?): Float =
    if (duellNamenZeigen(seiteA, seiteB)) {
        DuellPunkteleisteDp + DuellNamenszeileDp
    } else {
        DuellPunkteleisteDp
    }

/** Vertikale Maße der Duell-Bühne (dp); die Bühne endet beim gegebenen Anteil der Resthöhe. */
internal fun duellMasse(
    gesamtHoehe: Float,
    obenAbstand: Float,
    kopfband: Float,
    punkteleiste: Float,
    untenAbstand: Float,
    buehnenAnteil: Float = 0.62f,
): DuellMasse {
    // Each clamp keeps the order buehneStart ≤ buehneEnde and punkteEnde ≤ balkenUnten. For
    // example, with a height of 800, a top offset of 40, a header band of 56, a score bar of 54
    // and a bottom gap of 20, the start is 96, the end is 532.48, punkteEnde is 150 and
    // balkenUnten is 512.48.
    val hoehe = gesamtHoehe.coerceAtLeast(0f)
    val buehneStart = (obenAbstand.coerceAtLeast(0f) + kopfband).coerceAtMost(hoehe)
    val buehneEnde = (hoehe - buehneStart) * buehnenAnteil + buehneStart
    val punkteEnde = (punkteleiste + buehneStart).coerceAtMost(buehneEnde)
    val balkenUnten = (buehneEnde - untenAbstand).coerceAtLeast(punkteEnde)
    return DuellMasse(buehneStart, buehneEnde, punkteEnde, balkenUnten)
}

/** Y-Position der Combo-Anzeige: knapp unter dem Bühnenende (dp). */
internal fun duellComboObenDp(buehneHoehe: Float, balkenHoehe: Float): Float {
    // balkenHoehe is passed in as the top offset. The score bar height used here excludes the name
    // row, and the bottom gap is 0.
    val m = duellMasse(buehneHoehe, balkenHoehe, DuellKopfbandZusatzDp, DuellPunkteleisteDp, 0f)
    return m.buehneEnde + 8f
}

/** Rest-Sekunden aus absoluter Deadline (Serveruhr), aufgerundet. */
internal fun duellEinladungRestSekunden(
    antwortBisMs: Long,
    serverOffsetMs: Long,
    jetztMsErsatz: Long,
): Int {
    // The caller supplies the current time. The server offset is added to the deadline before the
    // difference is taken.
    val jetztMs = jetztMsErsatz
    val restMs = antwortBisMs + serverOffsetMs - jetztMs
    // Adding 999 rounds any remainder up: 1 ms gives 1 s and 1001 ms gives 2 s. Integer division
    // truncates toward zero, so -500 ms gives 0, and coerceAtLeast turns any negative result into
    // 0.
    return ((restMs + 999) / 1000).toInt().coerceAtLeast(0)
}

/** Technische Fehlercodes der Einladung → verständlicher Text. */
internal fun duellEinladungFehlerText(fehler: String?): String =
    when (fehler?.trim().orEmpty()) {
        "team_full" -> AppTexte.s(R.string.duellbl_team_full, DuellMaxCoHostsJeSeite)
        "fsk18" -> AppTexte.s(R.string.duellbl_fsk18)
        "youth" -> AppTexte.s(R.string.duellbl_youth)
        "no_battle" -> AppTexte.s(R.string.duellbl_no_battle)
        "not_host" -> AppTexte.s(R.string.duellbl_not_host)
        "keine_antwort" -> AppTexte.s(R.string.duellbl_no_answer)
        "already_member" -> AppTexte.s(R.string.duellbl_already_member)
        "not_watching" -> AppTexte.s(R.string.duellbl_not_watching)
        "" -> AppTexte.s(R.string.duellbl_invite_failed)
        else -> AppTexte.s(R.string.duellbl_invite_failed_code, fehler.orEmpty())
    }

/** Farbpalette je Seite (ARGB). */
internal val DuellFarbenSeiteA =
    listOf(0xFFFF2E78, 0xFFFF8A3D, 0xFFFFD23F, 0xFFC84DFF)

internal val DuellFarbenSeiteB =
    listOf(0xFF21D4ED, 0xFF3D7BFF, 0xFF2EE59D, 0xFF8FE3FF)

internal fun duellFarbe(seiteA: Boolean, index: Int): Long {
    val palette = if (seiteA) DuellFarbenSeiteA else DuellFarbenSeiteB
    // An out-of-range index is clamped, so indices above 3 reuse the last colour of the palette.
    return palette[index.coerceIn(0, palette.lastIndex)]
}

private fun zahl(el: com.google.gson.JsonElement?): Int? {
    if (el == null || !el.isJsonPrimitive) return null
    val p = el.asJsonPrimitive
    // A number or numeric string is truncated toward zero, so "12.9" becomes 12. Kotlin's toInt
    // clamps values outside the Int range. Booleans and non-numeric strings give null.
    if (p.isNumber) return p.asDouble.toInt()
    if (p.isString) return p.asString.trim().toDoubleOrNull()?.toInt()
    return null
}

/** Liest die Battle-Teams defensiv aus JSON. */
internal fun parseBattleTeams(battleJson: String?): Map<String, BattleTeam> {
    if (battleJson.isNullOrBlank()) return emptyMap()
    val root = runCatching { JsonParser.parseString(battleJson) }.getOrNull() ?: return emptyMap()
    if (!root.isJsonObject) return emptyMap()
    val obj = root.asJsonObject
    // Without a "teams" object, the root object itself is read as the map of sides.
    val teamsObj = obj.get("teams")?.takeIf { it.isJsonObject }?.asJsonObject ?: obj
    val map = mutableMapOf<String, BattleTeam>()
    teamsObj.entrySet().forEach { (seite, teamEl) ->
        val name = seite.trim()
        if (name.isEmpty() || !teamEl.isJsonObject) return@forEach
        val team = teamEl.asJsonObject
        // An entry that has neither key is skipped, so unrelated fields of the root object are not
        // turned into teams.
        if (!team.has("mitglieder") && !team.has("total")) return@forEach
        val mitglieder = (team.get("mitglieder")?.takeIf { it.isJsonArray }?.asJsonArray)
            ?.mapNotNull { m -> mitgliedAus(m) }
            .orEmpty()
            .distinctBy { it.username.lowercase(Locale.ROOT) }
        val host = mitglieder.firstOrNull { it.istHost }
        // Only the first host is kept. Any further members with istHost set are dropped, because
        // the filter below excludes them.
        val helfer = mitglieder.filter { !it.istHost }
        // Host zuerst (links oben), Cohosts danach.
        val sortiert = (listOfNotNull(host) + helfer).take(DuellMaxPersonenJeSeite)
        // An unreadable or missing total falls back to the sum of the members that were kept,
        // which is at most four.
        val gesamt = zahl(team.get("total")) ?: sortiert.sumOf { it.punkte }
        // The map key is lowercased, but the team keeps its trimmed original spelling.
        map[name.lowercase(Locale.ROOT)] = BattleTeam(name, gesamt, sortiert)
    }
    return map
}

private fun mitgliedAus(el: com.google.gson.JsonElement): BattleMitglied? {
    if (!el.isJsonObject) return null
    val o = el.asJsonObject
    val name = o.get("username")?.takeIf { it.isJsonPrimitive }?.asString?.trim().orEmpty()
    if (name.isEmpty()) return null
    val rolleRoh = o.get("rolle")?.takeIf { it.isJsonPrimitive }?.asString?.trim()?.lowercase(Locale.ROOT)
    // Any missing or unknown role becomes "cohost".
    val rolle = when (rolleRoh) {
        "host", "cohost" -> rolleRoh
        else -> "cohost"
    }
    // Missing, unreadable or negative points become 0.
    val punkte = (zahl(o.get("punkte")) ?: 0).coerceAtLeast(0)
    return BattleMitglied(name, rolle, punkte)
}

/**
 * Lookup first tries the lowercased key. It then scans the entries ignoring case, which also finds
 * keys in maps that were not lowercased.
 */
internal fun Map<String, BattleTeam>.teamFuer(seite: String?): BattleTeam? {
    val key = seite?.trim().orEmpty()
    if (key.isEmpty()) return null
    return this[key.lowercase(Locale.ROOT)]
        ?: entries.firstOrNull { it.key.equals(key, ignoreCase = true) }?.value
}
