/*
 * Builds the scheduling section of the post editor. Two chips switch between an immediate post and
 * a scheduled one, and only the scheduled case shows date and time buttons plus the zone label.
 * Every value is read from the shared editor state and every change goes through the view model,
 * so the section redraws when that state changes. The buttons open pickers through waehleDatum and
 * waehleUhrzeit and hand the picked value back to the view model.
 */
package de.quaririx.app.ui.planer

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2
import java.time.LocalDate
import java.time.LocalTime

/** Terminwahl: sofort oder mit Datum und Uhrzeit. */
internal class TerminAbschnittContent(
    private val vm: BeitragEditorViewModel,
    private val aktiv: Boolean,
    private val state: State<BeitragEditorUi>,
    private val context: Context,
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // This chip is selected when sofort is false, so exactly one of the two chips shows as
            // selected at any time.
            FilterChip(
                selected = !state.value.sofort,
                onClick = remember(vm) { { vm.sofort(false) } },
                label = { Text(stringResource(R.string.planer_irgendwann)) },
                enabled = aktiv,
            )
            FilterChip(
                selected = state.value.sofort,
                onClick = remember(vm) { { vm.sofort(true) } },
                label = { Text(stringResource(R.string.planer_sofort)) },
                enabled = aktiv,
            )
        }
        if (!state.value.sofort) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                OutlinedButton(
                    onClick = remember(context, state, vm) {
                        {
                            // The date picker opens on the stored day or, if none is set yet, on
                            // today in the editor's zone. State is read at click time, so the
                            // remembered lambda sees current values.
                            val ausgewaehlt = state.value.terminTag
                                ?: LocalDate.now(state.value.zone)
                            waehleDatum(context, ausgewaehlt) { vm.terminTag(it) }
                        }
                    },
                    enabled = aktiv,
                    content = { DatumButtonContent(state).invoke(this) },
                )
                OutlinedButton(
                    onClick = remember(context, state, vm) {
                        {
                            // Without a stored time, the picker starts at 18:00.
                            val ausgewaehlt = state.value.terminZeit
                                ?: LocalTime.of(18, 0)
                            waehleUhrzeit(context, ausgewaehlt) { vm.terminZeit(it) }
                        }
                    },
                    enabled = aktiv,
                    content = { UhrzeitButtonContent(state).invoke(this) },
                )
            }
            Text(
                stringResource(R.string.planer_zeitzone, state.value.zeitzone),
                color = bwText2,
                fontSize = 12.sp,
            )
        }
    }
}
