/*
 * Builds the announcements chip for the lite action bar from a localized label, the Campaign icon
 * and a fixed color.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

@Composable
internal fun LiteActionBarAnnouncementsChip(onOpenEvents: () -> Unit) {
    LiteActionChip(
        label = stringResource(R.string.comscr_announcements),
        icon = Icons.Filled.Campaign,
        color = Color(0xFFFFC94D),
        onClick = onOpenEvents,
    )
}
