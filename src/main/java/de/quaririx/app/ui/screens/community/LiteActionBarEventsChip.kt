/*
 * Builds the events chip for the lite action bar from a localized label, the Event icon and a
 * fixed color.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Event
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

@Composable
internal fun LiteActionBarEventsChip(onOpenEvents: () -> Unit) {
    LiteActionChip(
        label = stringResource(R.string.comscr_events),
        icon = Icons.Filled.Event,
        color = Color(0xFFFF2D55),
        onClick = onOpenEvents,
    )
}
