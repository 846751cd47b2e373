/*
 * Shows the chosen re-run date as text, or the planned placeholder string when no date is set.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

import java.time.LocalDateTime
import java.time.ZoneId

/** Anzeige-Text des gewählten Kampagnen-Termins im Erneut-Dialog. */
internal class ErneutDialogTerminText(
    private val termin: MutableState<LocalDateTime?>,
    private val zone: ZoneId,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val wir = termin.value
        // The stored wall time is read in zone, converted to an Instant and then formatted back by
        // PlanerZeit.termin using the same zone.
        val ts = wir?.let { PlanerZeit.termin(it.atZone(zone).toInstant(), zone) }
            ?: stringResource(R.string.planer_termin_geplant)
        Text(ts)
    }
}
