/*
 * Shows the end-date button label: the end formatted for zone when one is set, otherwise a prompt
 * to choose one.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText
import java.time.Instant
import java.time.ZoneId

@Composable
internal fun NeueKampagneDialogRowContent(
    ende: MutableState<Instant?>,
    zone: ZoneId,
) {
    // The fallback applies only when ende.value is null, since the let block always yields a
    // string.
    val text = ende.value?.let {
        stringResource(R.string.planer_kampagne_ende_am, PlanerZeit.termin(it, zone))
    } ?: stringResource(R.string.planer_kampagne_ende_waehlen)
    Text(text, color = bwText)
}
