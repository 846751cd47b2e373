/*
 * Draws the inside of the time button as a clock icon, a small gap and a label with the chosen
 * time from the editor state.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/** Schaltfläche im Row-Kontext (OutlinedButton). */
internal class UhrzeitButtonContent(
    private val state: State<BeitragEditorUi>,
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(scope: RowScope) {
        Icon(
            Icons.Filled.Schedule,
            contentDescription = null,
            tint = bwText2,
        )
        Spacer(Modifier.width(6.dp))
        // Shows the time via LocalTime.toString, so LocalTime.of(18, 0) appears as 18:00. It falls
        // back to a prompt string while no time is chosen, and reading state.value here makes the
        // label follow state changes.
        Text(
            state.value.terminZeit?.toString()
                ?: stringResource(R.string.planer_uhrzeit_waehlen),
            color = bwText,
        )
    }
}
