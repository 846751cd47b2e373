package de.quaririx.app.ui.components.advent

import androidx.annotation.StringRes
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import de.quaririx.app.R
import java.time.LocalDate
import java.time.Month
import java.time.ZoneId

// Farben des Adventskalenders: Weihnachtsrot, Gold für Ränder, Creme für Nebentext.
internal val Rot = Color(0xFFC62B3A)
internal val RotDunkel = Color(0xFF7A1424)
internal val Gold = Color(0xFFFFD27A)
internal val Creme = Color(0xFFFFF1D6)

/**
 * Zeigt [text] als Hinweis; die Generation steigt, damit auch ein gleicher Text erneut erscheint.
 */
internal fun zeige(hinweis: MutableState<String?>, hinweisGen: MutableIntState, text: String) {
    hinweis.value = text
    hinweisGen.intValue = hinweisGen.intValue + 1
}

/** Der heutige Adventstag (1..24) nach Berliner Zeit, außerhalb davon 0. */
internal fun berlinAdventsTag(): Int {
    val heute = LocalDate.now(ZoneId.of("Europe/Berlin"))
    return if (heute.month == Month.DECEMBER && heute.dayOfMonth in 1..24) heute.dayOfMonth else 0
}

/** Text zu einem Fehlercode der Tür-Antwort; unbekannte Codes geben den allgemeinen Fehler. */
@StringRes
internal fun fehlerText(fehler: String): Int = when (fehler) {
    "login", "nicht_angemeldet", "unauthorized" -> R.string.advent_f_login
    "offline", "nicht_live", "not_live" -> R.string.advent_f_offline
    "raum", "kein_raum", "room" -> R.string.advent_f_raum
    "stream", "kein_stream" -> R.string.advent_f_stream
    "heute_schon_offen" -> R.string.advent_f_heute
    else -> R.string.advent_f_allgemein
}

/**
 * Führt einen geladenen Stand mit dem bisherigen zusammen: geöffnete Tage und Sterne gehen nie
 * verloren, auch wenn die Antwort älter ist als ein lokal schon bestätigtes Öffnen.
 */
internal fun zusammenfuehren(alt: AdventStatus?, neu: AdventStatus): AdventStatus {
    if (alt == null || alt.heute != neu.heute) return neu
    return neu.copy(
        offeneTage = neu.offeneTage + alt.offeneTage,
        sterne = maxOf(neu.sterne, alt.sterne),
        heuteOffen = neu.heuteOffen || alt.heuteOffen,
    )
}
