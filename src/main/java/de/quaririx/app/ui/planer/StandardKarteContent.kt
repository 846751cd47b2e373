/*
 * Renders the body of the default-lifetime card: a hint, a line showing the current default, a
 * scrollable row of duration chips, and a free-duration input. Everything shown comes from the
 * EinstellungenUi snapshot read from stateDelegate. Every choice goes to vm.standardSetzen, where
 * null means permanent and a number of seconds means a relative lifetime. A freely entered
 * duration stays local until it is confirmed.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.planer.LebensdauerRechner
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/** Standard-Lebensdauer: aktuelle Anzeige, Auswahl über die Dauer-Chipzeile und frei eingegebene Dauer. */
@Composable
internal fun ColumnScope.StandardKarteContent(
    stateDelegate: State<EinstellungenUi>,
    vm: PlanerEinstellungenViewModel,
) {
    val e = stateDelegate.value
    Text(
        stringResource(R.string.planer_standard_hinweis),
        color = bwText2,
        fontSize = 12.sp,
        lineHeight = 16.sp,
    )
    val aktuell = e.standard
    val aktuellText =
        when {
            aktuell == null ->
                stringResource(R.string.planer_standard_aktuell, stringResource(R.string.planer_ld_standard_unbekannt))
            // Relative mode with a null sek falls through to the permanent text, as does any other
            // mode.
            aktuell.modus == "relativ" && aktuell.sek != null ->
                stringResource(R.string.planer_standard_aktuell, dauerText(aktuell.sek))
            else -> stringResource(R.string.planer_standard_aktuell, stringResource(R.string.planer_ld_dauerhaft))
        }
    Text(
        aktuellText,
        color = bwText,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
    )

    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Selected only when a default is known and its mode is not relative, so while the default
        // is null no chip is highlighted.
        FilterChip(
            selected = aktuell != null && aktuell.modus != "relativ",
            onClick = { vm.standardSetzen(null) },
            label = { Text(stringResource(R.string.planer_ld_dauerhaft)) },
        )
        // Uses the presets carried by the current default if it has any; otherwise it uses the
        // fixed LebensdauerRechner list.
        val vor = aktuell?.voreinstellungen ?: LebensdauerRechner.VOREINSTELLUNGEN_SEK
        vor.forEach { s ->
            val ausgewaehlt = aktuell?.let { it.modus == "relativ" && it.sek == s } ?: false
            FilterChip(
                selected = ausgewaehlt,
                onClick = { vm.standardSetzen(s) },
                label = { Text(dauerText(s)) },
            )
        }
    }
    // Holds an unconfirmed free entry; null means nothing is pending. It survives recomposition
    // but is lost when this content leaves the composition.
    val frei = remember { mutableStateOf<Long?>(null) }
    val freiSek = frei.value
    // Shows the pending entry if there is one, otherwise the current relative seconds; for
    // example, a relative default of 3600 with nothing pending shows 3600.
    DauerFrei(
        sek = freiSek ?: (if (aktuell != null && aktuell.modus == "relativ") aktuell.sek else null),
        onSek = { frei.value = it },
    )
    // The confirm button exists only while an entry is pending, and clicking it clears the entry,
    // which removes the button again; for example, 59 leaves it disabled and 60 enables it.
    freiSek?.let { s ->
        AktionsKnopf(
            onClick = { vm.standardSetzen(s); frei.value = null },
            // 1 Minute bis 10 Jahre
            enabled = s in 60L..315360000L,
            colors = ButtonDefaults.buttonColors(bwAccent),
        ) { Text(stringResource(R.string.planer_ld_frei_uebernehmen, dauerText(s))) }
    }
}
