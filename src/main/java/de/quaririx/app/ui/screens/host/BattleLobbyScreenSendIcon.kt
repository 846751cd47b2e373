/*
 * Draws the Send icon as a RowScope extension, for use inside a Row-scoped content lambda such as
 * a button's.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object BattleLobbyScreenSendIcon {
    @Composable
    internal fun RowScope.AktionsKnopf() {
        // The AutoMirrored variant flips horizontally in right-to-left layouts, and the size is
        // fixed at 18 dp rather than the default icon size.
        Icon(Icons.AutoMirrored.Filled.Send, null, Modifier.size(18.dp))
    }
}
