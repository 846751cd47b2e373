/*
 * Renders the host-screen start label as bold text tinted with LiveRed, resolving the localized
 * string from resources; as a RowScope extension it fits a button's content lambda.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.quaririx.app.R

internal object HostStartButtonLabel {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            stringResource(R.string.hostscr_start),
            color = LiveRed,
            fontWeight = FontWeight.Bold,
        )
    }
}
