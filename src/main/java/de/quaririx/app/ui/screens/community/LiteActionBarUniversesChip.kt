/*
 * Builds a universes chip labelled from R.string.uploadscr_universes, with the AutoAwesome icon
 * and the theme's bwAccent color, and calls onOpenUniverse on tap.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent

@Composable
internal fun LiteActionBarUniversesChip(onOpenUniverse: () -> Unit) {
    LiteActionChip(
        label = stringResource(R.string.uploadscr_universes),
        icon = Icons.Filled.AutoAwesome,
        color = bwAccent,
        onClick = onOpenUniverse,
    )
}
