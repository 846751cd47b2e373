/*
 * Takes no RowScope receiver, so it fits any slot expecting a plain composable, unlike the button
 * labels.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composable

/**
 * Bold white localized text with a fixed color, not taken from the theme.
 */
val streamSetupTrimSoundTitle: @Composable() (() -> Unit) = {
    androidx.compose.material3.Text(
        text = androidx.compose.ui.res.stringResource(id = de.quaririx.app.R.string.streamsetup_trim_sound),
        color = androidx.compose.ui.graphics.Color.White,
        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
    )
}
