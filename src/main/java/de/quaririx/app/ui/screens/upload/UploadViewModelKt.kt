/*
 * Builds the list of tagged contacts for an upload and validates a freely typed contact. The
 * chosen contacts are cut to `MAX_MARKIERUNGEN`, and a valid free contact is then appended through
 * `mitKontakt`.
 */
package de.quaririx.app.ui.screens.upload

import de.quaririx.app.data.model.CivilizationItem
import de.quaririx.app.erwaehnung.Erwaehnungen
import de.quaririx.app.erwaehnung.MarkierungWahl

/** Fallback-Zivilisationen für den Upload. */
internal val fallbackUploadCivilizations = listOf(
    CivilizationItem("iron_brotherhood", "Eisenbrüder", "⚙️"),
    CivilizationItem("human_empire", "Menschenreich", "🏰"),
    CivilizationItem("galactic_federation", "Galaktische Föderation", "🛸"),
    CivilizationItem("ancient_dragons", "Uralte Drachen", "🐉"),
    CivilizationItem("ocean_republic", "Ozean-Republik", "🌊"),
)
/**
 * This limit is applied twice: it truncates the chosen list, and it makes `mitKontakt` refuse any
 * further additions.
 */
const val MAX_MARKIERUNGEN = 12

/** Freier Kontakt: gültig mit 2 bis 50 Zeichen, sonst `null`. */
internal fun freierKontakt(eingabe: String?): String? {
    // `roh` is only used to detect the `@[` bracket form.
    val roh = eingabe.orEmpty().trim()
    val bereinigt = Erwaehnungen.kontaktSuche(eingabe)
        .let {
            // Schließende `]` entfernen und `\`-/`]`-Maskierung entfalten,
            // damit Kontakte mit `]` im Namen ankommen.
            val n = it.dropLast(1)
            // In the bracket form the trailing `]` is dropped and `\\` or `\]` is unescaped, so
            // `a\]b]` becomes `a]b`. Any other input is left unchanged.
            if (roh.startsWith("@[") && it.endsWith("]"))
                n.replace(Regex("\\\\([\\\\\\]])"), "$1").trim()
            else it
        }
    // Counting code points makes an emoji count as one character, so a single emoji is rejected
    // and two are accepted.
    val laenge = bereinigt.codePointCount(0, bereinigt.length)
    return bereinigt.takeIf { laenge in 2..50 }
}

/** Gewählte Kontakte (höchstens [MAX_MARKIERUNGEN]) plus frei eingegebener Kontakt. */
internal fun markierteKontakte(
    gewaehlt: List<MarkierungWahl>,
    eingabe: String,
): List<MarkierungWahl> {
    // The free contact serves as both username and display name.
    val kontakt = freierKontakt(eingabe) ?: return gewaehlt.take(MAX_MARKIERUNGEN)
    return mitKontakt(gewaehlt.take(MAX_MARKIERUNGEN), kontakt, kontakt)
}

fun mitKontakt(
    liste: List<MarkierungWahl>,
    username: String,
    displayName: String,
): List<MarkierungWahl> {
    // A blank username, a username already in the list, or a full list each return the list
    // unchanged.
    if (username.isBlank()) return liste
    if (liste.any { it.username == username }) return liste
    if (liste.size >= MAX_MARKIERUNGEN) return liste
    val anzeige = displayName.ifBlank { username }
    return liste + MarkierungWahl(username, anzeige)
}
