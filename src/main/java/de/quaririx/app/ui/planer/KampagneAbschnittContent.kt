/*
 * Renders the campaign part of the editor as a rule text followed by one horizontally scrolling
 * row of chips, all read from the shared editor state. A chip choice goes back only through
 * vm.kampagne, so the highlight moves once the state carries the new id. The add chip only raises
 * the neueKampagne flag. The aktiv flag enables or disables every chip together.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AssistChip
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.data.planer.Kampagne
import de.quaririx.app.ui.theme.BwText2
import de.quaririx.app.ui.theme.bwText

/**
 * Reading state.value during composition makes the chips recompose whenever the editor state
 * changes.
 */
internal class KampagneAbschnittContent(
    private val vm: BeitragEditorViewModel,
    private val aktiv: Boolean,
    private val state: State<BeitragEditorUi>,
    private val neueKampagne: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(abschnitt: ColumnScope) {
        Text(
            text = stringResource(R.string.planer_kampagne_regel),
            color = BwText2,
            fontSize = 12.sp,
            lineHeight = 16.sp,
        )

        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Selected exactly when no campaign id is set; clicking passes null to clear the
            // choice.
            FilterChip(
                selected = state.value.kampagneId == null,
                onClick = { vm.kampagne(null) },
                label = { Text("Kampagne: Keine") },
                enabled = aktiv,
            )

            // One chip per campaign in list order; selection compares ids, so one id lights at
            // most one chip unless ids repeat.
            state.value.kampagnen.forEach { kampagne: Kampagne ->
                FilterChip(
                    selected = state.value.kampagneId == kampagne.id,
                    onClick = { vm.kampagne(kampagne.id) },
                    label = {
                        KampagneChipLabel(kampagne, state)
                    },
                    enabled = aktiv,
                )
            }

            // Only sets the flag to true; resetting it is left to the owner of neueKampagne.
            AssistChip(
                onClick = { neueKampagne.value = true },
                label = { Text("Neue Kampagne") },
                enabled = aktiv,
                leadingIcon = {
                    Icon(
                        Icons.Filled.Add,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                    )
                },
            )
        }
    }

    companion object {
        /**
         * Ignores the instance fields and shows only the planer_fehler_termin_belegt text in
         * bwText.
         */
        @Composable
        operator fun invoke() {
            Text(stringResource(R.string.planer_fehler_termin_belegt), color = bwText)
        }
    }
}

/** Chip-Beschriftung einer Kampagne: Name, mit Ende als Tag in der Zone des Editors. */
@Composable
private fun KampagneChipLabel(kampagne: Kampagne, state: State<BeitragEditorUi>) {
    // Without an end the label is the bare name; otherwise the instant becomes a date in the
    // editor's zone, so 23:30 UTC shows as the next day in a UTC+2 zone.
    val ende = kampagne.ende?.atZone(state.value.zone)?.toLocalDate()
    Text(if (ende != null) "${kampagne.name} · ${PlanerZeit.kurzTag(ende)}" else kampagne.name)
}
