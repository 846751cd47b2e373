/*
 * Builds the Trax chip of the lite action bar, taking its label from TraxEinstieg.LABEL_COMMUNITY
 * rather than a string resource, and calls onOpenTrax on tap.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag

import de.quaririx.app.trax.TraxEinstieg

@Composable
internal fun LiteActionBarTraxChip(onOpenTrax: () -> Unit) {
    LiteActionChip(
        label = TraxEinstieg.LABEL_COMMUNITY,
        icon = Icons.Filled.MusicNote,
        color = Color(0xFFF5D547),
        onClick = onOpenTrax,
        modifier = Modifier.testTag("wb2796-trax-einstieg-community-lite"),
    )
}
