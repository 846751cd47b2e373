/*
 * Draws the content of the date button: a calendar icon, a 6 dp gap, and the chosen day formatted
 * by PlanerZeit.tagTitel. When terminTag is null it shows the date prompt string instead.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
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

/**
 * Implementing the RowScope composable function type lets an instance serve directly as a row's
 * content lambda.
 */
private class BeitragEditorTerminLabel(
    private val state: State<BeitragEditorUi>,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(button: RowScope) {
        val ui = state.value
        // A null content description marks the icon as decorative for accessibility services.
        Icon(
            Icons.Filled.CalendarMonth,
            null,
            tint = bwText2,
        )
        Spacer(Modifier.width(6.dp))
        Text(
            ui.terminTag?.let { PlanerZeit.tagTitel(it) } ?: stringResource(R.string.planer_datum_waehlen),
            color = bwText,
        )
    }
}
