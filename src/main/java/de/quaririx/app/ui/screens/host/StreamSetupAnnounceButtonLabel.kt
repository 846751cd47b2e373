/*
 * Supplies button content as a RowScope extension lambda, so it can be passed directly to a
 * row-based content slot.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * The localized announce text is bold and uses a fixed hex color instead of a theme color.
 */
val streamSetupAnnounceButtonLabel: @Composable() (RowScope.() -> Unit) = {
    androidx.compose.material3.Text(
        text = androidx.compose.ui.res.stringResource(id = de.quaririx.app.R.string.streamsetup_announce_stream_btn),
        color = androidx.compose.ui.graphics.Color(0xFF1BA1FF),
        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
    )
}
