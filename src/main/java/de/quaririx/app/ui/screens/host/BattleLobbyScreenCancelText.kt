/*
 * Renders the cancel label for a button's content slot, using the shared common_cancel string.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal object BattleLobbyScreenCancelText {
    @Composable
    internal fun RowScope.TextButton() {
        // Alpha 0.4 draws the text as white at 40 percent opacity.
        Text(stringResource(R.string.common_cancel), color = Color.White.copy(alpha = 0.4f))
    }
}
