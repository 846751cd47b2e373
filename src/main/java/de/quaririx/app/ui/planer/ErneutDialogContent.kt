/*
 * Dialog body that edits three caller-owned states: a lifetime choice, an FSK value and an
 * optional planned date-time. Every control reads its MutableState and writes changes straight
 * back, so the caller reads the result from those same states. A null termin means immediate, and
 * a non-null one is the planned local time, shown in zone.
 */
package de.quaririx.app.ui.planer

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.screens.shared.FskAuswahlLeiste
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** Inhalt des Dialogs: Lebensdauer + FSK + optional geplanter Termin. */
@Composable
private fun ErneutDialogContent(
    context: Context,
    zone: ZoneId,
    ld: MutableState<LdWahl?>,
    fsk: MutableState<String>,
    termin: MutableState<LocalDateTime?>,
) {
    // Scrolls vertically so all controls stay reachable when the dialog is short.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = stringResource(R.string.planer_erneut_hinweis),
            fontSize = 12.sp,
            color = BwText2,
        )

        Text(stringResource(R.string.planer_abschnitt_lebensdauer),
            fontWeight = FontWeight.Bold, color = BwText)
        // With no choice yet a fallback LdWahl is shown, and ld stays null until the picker
        // reports a change.
        LebensdauerAuswahl(
            ld.value ?: LdWahl(""),
            { ld.value = it },
            null,
            zone,
        )

        FskAuswahlLeiste(
            fsk.value,
            { fsk.value = it },
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Selected exactly when termin is null; tapping it drops any planned time.
            FilterChip(
                selected = termin.value == null,
                onClick = { termin.value = null },
                label = { Text("Sofort") },
            )
            // Selected whenever termin is set; the picker opens at the current termin and its
            // result replaces it. Example: on the 5th with no termin, it opens at the 6th, 18:00.
            // The label uses atZone, which keeps the local clock time and only adds the zone for
            // the localized SHORT format.
            FilterChip(
                selected = termin.value != null,
                onClick = {
                    // Ohne Termin wird morgen 18:00 vorgeschlagen
                    val start = termin.value
                        ?: LocalDateTime.of(LocalDate.now(zone).plusDays(1), LocalTime.of(18, 0))
                    waehleDatumUndZeit(context, start) { termin.value = it }
                },
                label = {
                    val t = termin.value
                    Text(
                        if (t == null) "Geplant …"
                        else "Geplant ${t.atZone(zone).format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT))}"
                    )
                },
            )
        }
    }
}
