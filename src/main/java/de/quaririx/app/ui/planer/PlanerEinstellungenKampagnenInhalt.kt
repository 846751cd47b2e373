/*
 * Renders the campaign part of the planner settings. It shows a rule hint, then one row per
 * campaign from the settings state, and each row has a delete button that hands the campaign to
 * the view model. Reading einstellungenState.value during composition makes the list recompose
 * when the state changes. Inhalt extends ColumnScope, so callers must invoke it inside a Column.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.planer.Kampagne
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import java.time.ZoneId

/**
 * The zone only formats campaign end times. The state and the view model are shared with whoever
 * builds this object.
 */
class PlanerEinstellungenKampagnenInhalt(
    private val einstellungenState: State<EinstellungenUi>,
    private val viewModel: PlanerEinstellungenViewModel,
    private val zone: ZoneId,
) {

    @Composable
    fun ColumnScope.Inhalt() {
        Text(stringResource(id = R.string.planer_kampagne_regel), color = bwText2, fontSize = 12.sp)
        einstellungenState.value.kampagnen.forEach { kampagne ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // With weight(1f) the text column takes all width left after the icon button, so
                // the button stays at the row's end.
                Column(Modifier.weight(1f)) {
                    Text(kampagne.name, color = bwText, fontSize = 14.sp)
                    // A null ende shows the no-end label; otherwise the end time is formatted by
                    // PlanerZeit.termin in the given zone.
                    Text(
                        if (kampagne.ende != null) stringResource(id = R.string.planer_kampagne_ende_am, PlanerZeit.termin(kampagne.ende, zone)) else stringResource(id = R.string.planer_kampagne_ohne_ende),
                        color = bwText2, fontSize = 12.sp,
                    )
                }
                // The click deletes the campaign directly through the view model, with no
                // confirmation step here.
                IconButton(onClick = { viewModel.kampagneLoeschen(kampagne) }) {
                    de.quaririx.app.ui.theme.BwIcon(
                        R.drawable.ic_trash,
                        contentDescription = stringResource(id = R.string.planer_kampagne_loeschen),
                        size = 18.dp,
                    )
                }
            }
        }
    }
}
