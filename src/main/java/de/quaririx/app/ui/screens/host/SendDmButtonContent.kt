/*
 * Builds a chat-icon-plus-text row for the direct-message action, tinting both the icon and the
 * localized label with bwAccent so they share one colour.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent

internal object SendDmButtonContent {
    @Composable
    operator fun RowScope.invoke() {
        // Null contentDescription marks the icon decorative; the adjacent text supplies the
        // meaning for accessibility.
        Icon(
            Icons.AutoMirrored.Filled.Chat,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = bwAccent,
        )
        // Fixed 8dp gap separating icon from text, matching RequestBattleButtonContent.
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.hostscr_send_dm), color = bwAccent)
    }
}
