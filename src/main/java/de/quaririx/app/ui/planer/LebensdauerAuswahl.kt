/*
 * Renders a lifetime picker as radio rows for standard, permanent, a relative duration and a fixed
 * end time. It holds no selection of its own: every tap builds a new LdWahl and reports it through
 * onWahl, and the caller passes it back as wahl. Relative mode adds preset chips and the free
 * hours-or-days field DauerFrei, both reporting seconds. Fixed mode opens a date and time picker
 * and converts the chosen local time to UTC in the given zone. ldWahlAus turns a stored entry back
 * into an LdWahl, and a standardModus of "standard" overrides the stored mode.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.planer.LebensdauerRechner
import de.quaririx.app.data.planer.StandardLebensdauer
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import java.time.Instant
import java.time.ZoneId

/**
 * One radio row. The whole row and the RadioButton share the same onClick, so tapping the label or
 * the circle selects the same option.
 */
@Composable
private fun LdOption(
    ausgewaehlt: Boolean,
    text: String,
    onClick: () -> Unit,
) {
    // The row is marked with Role.RadioButton, so accessibility services announce the full row as
    // one radio option.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClick = onClick,
                role = Role.RadioButton,
            )
            .padding(vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        RadioButton(
            selected = ausgewaehlt,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(selectedColor = bwAccent),
        )
        // Bold text mirrors the selected state, so the chosen row stands out even apart from the
        // radio circle.
        Text(
            text = text,
            color = bwText,
            fontSize = 14.sp,
            fontWeight = if (ausgewaehlt) FontWeight.SemiBold else FontWeight.Normal,
        )
    }
}

/** Laufzeitwahl als Listenauswahl. `zeigeStandard` blendet die Option „Standard“ ein oder aus. */
@Composable
fun LebensdauerAuswahl(
    wahl: LdWahl,
    onWahl: (LdWahl) -> Unit,
    lebensdauer: StandardLebensdauer?,
    zone: ZoneId,
    zeigeStandard: Boolean = true,
    modifier: Modifier = Modifier,
) {
    val ctx = LocalContext.current
    // Preset chips come from the loaded default lifetime; while that is null, the fixed list
    // LebensdauerRechner.VOREINSTELLUNGEN_SEK is used.
    val vorgaben = lebensdauer?.voreinstellungen ?: LebensdauerRechner.VOREINSTELLUNGEN_SEK

    Column(modifier, verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(
            stringResource(R.string.planer_ld_erklaerung),
            color = bwText2, fontSize = 12.sp, lineHeight = 16.sp,
        )

        if (zeigeStandard) {
            // The label for the standard option: a relative default with seconds shows that
            // duration, any other known default reads as permanent, and a null default shows the
            // unknown text.
            val standardText = when {
                lebensdauer?.modus == "relativ" && lebensdauer.sek != null ->
                    dauerText(lebensdauer.sek)
                lebensdauer != null -> stringResource(R.string.planer_ld_dauerhaft)
                else -> stringResource(R.string.planer_ld_standard_unbekannt)
            }
            LdOption(
                ausgewaehlt = wahl.modus == "standard",
                text = stringResource(R.string.planer_ld_standard_wert, standardText),
                onClick = { onWahl(LdWahl("standard")) },
            )
        }
        LdOption(
            ausgewaehlt = wahl.modus == "dauerhaft",
            text = stringResource(R.string.planer_ld_dauerhaft),
            onClick = { onWahl(LdWahl("dauerhaft")) },
        )
        // Switching to relative keeps an earlier duration, or starts at 86_400 seconds (one day),
        // so a chip for that value is preselected when it is among the presets.
        LdOption(
            ausgewaehlt = wahl.modus == "relativ",
            text = stringResource(R.string.planer_ld_fuer_zeit),
            onClick = { onWahl(LdWahl("relativ", sek = wahl.sek ?: 86_400L)) },
        )
        // Chips and free input appear only in relative mode; leaving the mode hides them but
        // earlier values stay in wahl until replaced.
        if (wahl.modus == "relativ") {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(start = 36.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                vorgaben.forEach { sek ->
                    FilterChip(
                        selected = wahl.sek == sek,
                        onClick = { onWahl(LdWahl("relativ", sek = sek)) },
                        label = { Text(dauerText(sek)) },
                    )
                }
            }
            // Freie Dauer in Stunden oder Tagen; der Wert wird direkt zur effektiven Dauer.
            DauerFrei(
                sek = wahl.sek,
                onSek = { onWahl(LdWahl("relativ", sek = it)) },
                modifier = Modifier.padding(start = 36.dp),
            )
        }

        // Switching to fixed keeps any end time already in wahl, so toggling modes does not lose a
        // chosen date.
        LdOption(
            ausgewaehlt = wahl.modus == "fest",
            text = stringResource(R.string.planer_ld_bis_zeitpunkt),
            onClick = { onWahl(LdWahl("fest", endeFest = wahl.endeFest)) },
        )
        if (wahl.modus == "fest") {
            val endeFest = wahl.endeFest
            // The picker starts at the stored end or, when none is set, at now plus seven days,
            // shown as local time in zone.
            val basis = (endeFest ?: Instant.now().plusSeconds(7 * 86_400L)).atZone(zone).toLocalDateTime()
            OutlinedButton(
                onClick = {
                    waehleDatumUndZeit(ctx, basis) { lokal ->
                        onWahl(LdWahl("fest", endeFest = LebensdauerRechner.lokalZuUtc(lokal, zone).utc))
                    }
                },
                modifier = Modifier.padding(start = 36.dp),
            ) {
                // Shows the formatted end time with the zone id, or a prompt while no end time has
                // been picked.
                val label = endeFest?.let { "${PlanerZeit.termin(it, zone)} · ${zone.id}" }
                    ?: stringResource(R.string.planer_ld_zeitpunkt_waehlen)
                Text(label, color = bwText)
            }
        }
    }
}

/** Freie Eingabe einer Dauer in Stunden oder Tagen; meldet die Dauer in Sekunden an [onSek]. */
@Composable
fun DauerFrei(
    sek: Long?,
    modifier: Modifier = Modifier,
    onSek: (Long) -> Unit,
) {
    // Starts in days only for whole days of at least one: 172_800 opens as "2" days, 90_000 as
    // "25" hours. Without a key this is set once, so later changes to sek do not flip the unit.
    var inTagen by remember { mutableStateOf(sek != null && sek % 86_400 == 0L && sek >= 86_400L) }
    // The text is rebuilt whenever sek or the unit changes. In hours, values truncate: 5_400 shows
    // "1", and anything under 3_600 shows an empty field.
    var text by remember(sek, inTagen) {
        mutableStateOf(
            sek?.let { s ->
                if (inTagen) (s / 86_400).toString()
                else (s / 3_600).takeIf { it > 0 }?.toString() ?: ""
            } ?: ""
        )
    }

    Row(
        modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(stringResource(R.string.planer_ld_frei), color = bwText2, fontSize = 13.sp)
        // Input is kept to at most four digits, and only positive numbers are reported. Clearing
        // the field or typing 0 reports nothing, so the last valid duration stays in effect. The
        // reported seconds come back as sek and rebuild the text, for example "36" in days becomes
        // 3_110_400 and shows "36" again.
        OutlinedTextField(
            value = text,
            onValueChange = { neu ->
                // Nur Ziffern, höchstens vier Stellen.
                text = neu.filter { it.isDigit() }.take(4)
                text.toLongOrNull()?.takeIf { it > 0 }?.let { onSek(it * if (inTagen) 86_400 else 3_600) }
            },
            modifier = Modifier.width(84.dp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
        )
        // Changing the unit reads the current number in the new unit: "3" reports 10_800 in hours
        // and 259_200 after tapping days.
        FilterChip(
            selected = !inTagen,
            onClick = {
                inTagen = false
                text.toLongOrNull()?.takeIf { it > 0 }?.let { onSek(it * 3_600) }
            },
            label = { Text("Stunden") },
        )
        FilterChip(
            selected = inTagen,
            onClick = {
                inTagen = true
                text.toLongOrNull()?.takeIf { it > 0 }?.let { onSek(it * 86_400) }
            },
            label = { Text("Tage") },
        )
    }
}

/** Übernimmt die Laufzeitwahl eines vorhandenen Eintrags in einen [LdWahl]. */
fun ldWahlAus(modus: String, sek: Long?, endeFest: Instant?, standardModus: String?): LdWahl =
    if (standardModus == "standard") LdWahl("standard") else LdWahl(modus, sek, endeFest)
