/*
 * Renders the bold label of a row button: when block is true it shows the block string in the
 * danger color, otherwise the undo string in the accent color.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwDanger

private class BlockButtonLabel(private val block: Boolean) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            stringResource(if (block) R.string.dmchat_block else R.string.dmchat_undo),
            color = if (block) bwDanger else bwAccent,
            fontWeight = FontWeight.Bold,
        )
    }
}
