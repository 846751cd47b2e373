/*
 * Turns planner entry data into display pieces for Compose. statusDarstellung maps a status key to
 * a symbol, a colour and a string resource, and StatusChip draws these as a pill. Durations in
 * seconds go through LebensdauerRechner.dauerAnzeige and become pluralized day, hour or minute
 * text. Reason keys and lifetime info become readable sentences, and missing values fall back to
 * the "permanent" wording. The composable helpers read resources, so they can only be called
 * during composition.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.planer.LebensdauerInfo
import de.quaririx.app.data.planer.LebensdauerRechner
import java.time.ZoneId

/**
 * Eine runde Plakette für den Status des Eintrags, mit Farbe und Symbol.
 */
@Composable
fun StatusChip(
    status: String,
    modifier: Modifier = Modifier,
    kompakt: Boolean = false,
) {
    // An unknown status such as "archiv" still yields a chip: the "•" symbol in grey with the
    // draft label.
    val s = statusDarstellung(status)
    // The label is resolved once, so the visible text and the screen-reader description set below
    // are always the same word.
    val text = stringResource(s.text)
    // RoundedCornerShape(50) means 50 percent corners, which turns any chip height into a pill.
    // The background is the status colour at 16 percent alpha, while the text uses the full
    // colour. With kompakt, padding shrinks from 8×3 dp to 6×2 dp.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(s.farbe.copy(alpha = 0.16f))
            .padding(horizontal = if (kompakt) 6.dp else 8.dp, vertical = if (kompakt) 2.dp else 3.dp)
            // Vorlesen: das Wort statt des Symbols.
            .semantics(mergeDescendants = false) { contentDescription = text },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The symbol uses the same colour and size as the label, so the two read as one unit: 10
        // sp when kompakt and 12 sp otherwise.
        Text(s.symbol, color = s.farbe, fontSize = if (kompakt) 10.sp else 12.sp)
        // This fixed 4 dp gap keeps the symbol and the word apart in both sizes.
        Spacer(Modifier.width(4.dp))
        Text(
            text,
            color = s.farbe,
            fontSize = if (kompakt) 10.sp else 12.sp,
            fontWeight = FontWeight.SemiBold,
            // Immer einzeilig.
            maxLines = 1,
        )
    }
}

/** "2 Tage" / "5 Stunden" / "15 Minuten". */
@Composable
fun dauerText(sekunden: Long): String = when (val a = LebensdauerRechner.dauerAnzeige(sekunden)) {
    is LebensdauerRechner.DauerAnzeige.Tage -> pluralStringResource(R.plurals.planer_dauer_tage, a.n.toInt(), a.n.toInt())
    is LebensdauerRechner.DauerAnzeige.Stunden -> pluralStringResource(R.plurals.planer_dauer_stunden, a.n.toInt(), a.n.toInt())
    is LebensdauerRechner.DauerAnzeige.Minuten -> pluralStringResource(R.plurals.planer_dauer_minuten, a.n.toInt(), a.n.toInt())
}

/** Menschlicher Grundpfad statt roher Maschinenschlüssel. */
@Composable
fun grundText(s: String?): String = when (s) {
    "kampagne" -> stringResource(R.string.planer_grund_kampagne)
    "lebensdauer" -> stringResource(R.string.planer_grund_lebensdauer)
    "manuell" -> stringResource(R.string.planer_grund_manuell)
    // Any other non-null key, for example "import", is passed raw as the argument of the
    // planer_grund_sonst template instead of being dropped.
    null -> stringResource(R.string.planer_grund_lebensdauer)   // Ohne Grundpfad gilt die Lebensdauer
    else -> stringResource(R.string.planer_grund_sonst, s)
}

/**
 * "Bis wann online?" in Worten; bei `fest` steht der Abbau-Zeitpunkt dort.
 */
@Composable
fun lebensdauerText(ld: LebensdauerInfo, zone: ZoneId): String = when (ld.modus) {
    "relativ" -> ld.sek?.let { dauerText(it) } ?: stringResource(R.string.planer_ld_dauerhaft)
    "fest" -> ld.endeFest?.let {
        // The fixed end time is formatted in the caller's zone. A missing endeFest, a relative
        // mode with no sek, or any unknown modus all fall back to the permanent text.
        stringResource(R.string.planer_ld_bis, PlanerZeit.termin(it, zone))
    } ?: stringResource(R.string.planer_ld_dauerhaft)
    else -> stringResource(R.string.planer_ld_dauerhaft)
}

/** Aus dem Status wird ein Zeichen, eine Farbe und ein lesbares Wort. */
fun statusDarstellung(status: String): StatusDarstellung = when (status) {
    "entwurf" -> StatusDarstellung("✎", R.string.planer_status_entwurf, Color(0xFF9CA3AF))
    "geplant" -> StatusDarstellung("🕑", R.string.planer_status_geplant, Color(0xFF9B5CFF))
    "vorgemerkt" -> StatusDarstellung("📌", R.string.planer_status_vorgemerkt, Color(0xFFFFB84D))
    "pausiert" -> StatusDarstellung("⏸", R.string.planer_status_pausiert, Color(0xFFFFB84D))
    "upload" -> StatusDarstellung("⇧", R.string.planer_status_upload, Color(0xFF56E6FF))
    "verarbeitung" -> StatusDarstellung("⏳", R.string.planer_status_verarbeitung, Color(0xFF56E6FF))
    "laeuft" -> StatusDarstellung("↻", R.string.planer_status_laeuft, Color(0xFF56E6FF))
    "veroeffentlicht" -> StatusDarstellung("✓", R.string.planer_status_veroeffentlicht, Color(0xFF3CE6A8))
    "abgelaufen" -> StatusDarstellung("🗄", R.string.planer_status_abgelaufen, Color(0xFF8892AA))
    "fehler" -> StatusDarstellung("✕", R.string.planer_status_fehler, Color(0xFFFF5E7A))
    "verpasst" -> StatusDarstellung("⚠", R.string.planer_status_verpasst, Color(0xFFFF5E7A))
    else -> StatusDarstellung("•", R.string.planer_status_entwurf, Color(0xFF9CA3AF))
}
