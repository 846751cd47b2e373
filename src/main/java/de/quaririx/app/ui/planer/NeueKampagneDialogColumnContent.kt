package de.quaririx.app.ui.planer

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.planer.LebensdauerRechner
import de.quaririx.app.ui.theme.bwText2
import java.time.Instant
import java.time.ZoneId

@Composable
internal fun NeueKampagneDialogColumnContent(
    context: Context,
    zone: ZoneId,
    name: MutableState<String>,
    ende: MutableState<Instant?>,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Input beyond 120 characters is cut off, pasted text included.
        OutlinedTextField(
            value = name.value,
            onValueChange = { name.value = it.take(120) },
            label = { NeueKampagneDialogNameLabel() },
            singleLine = true,
        )
        // The picker starts at the chosen end, or 14 days from now (14 × 86,400 s = 1,209,600 s),
        // in the local time of zone (DatumZeitWahlAktion, id 1: neueKampagneEndeWaehlen).
        OutlinedButton(
            onClick = DatumZeitWahlAktion(context, zone, ende, 1),
        ) {
            NeueKampagneDialogRowContent(ende = ende, zone = zone)
        }
        Text(
            stringResource(R.string.planer_kampagne_regel),
            color = bwText2, fontSize = 12.sp,
        )
    }
}

@Composable
private fun NeueKampagneDialogNameLabel() {
    Text(stringResource(R.string.planer_kampagne_name))
}

/**
 * Neue-Kampagne-Dialog: der Picker startet beim gewaehlten Ende oder 14 Tage ab jetzt, in der
 * Ortszeit von [zone]; die gewaehlte Ortszeit wird als UTC-Zeitpunkt gespeichert.
 */
@Suppress("UNCHECKED_CAST")
internal fun neueKampagneEndeWaehlen(context: Context, zone: ZoneId, state: MutableState<*>) {
    val ende = state as MutableState<Instant?>
    val initial = (ende.value ?: Instant.now().plusSeconds(14 * 86_400L))
        .atZone(zone).toLocalDateTime()
    waehleDatumUndZeit(context, initial) {
        // The picked local time is stored back as a UTC instant.
        ende.value = LebensdauerRechner.lokalZuUtc(it, zone).utc
    }
}
