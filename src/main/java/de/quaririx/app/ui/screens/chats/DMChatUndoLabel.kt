/*
 * Supplies the undo TextButton's label as bold text in bwAccent.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent

/**
 * DM chat: "undo" button label.
 *
 * `DMChatScreen` — `@Composable (RowScope.() -> Unit)` slot of `TextButton`.
 */
internal object DMChatUndoLabel {
    @Composable
    operator fun invoke(rowScope: RowScope) {
            // No fontSize is passed, so the size comes from the ambient text style. This differs
            // from the play and share labels, which fix 12 sp.
            Text(
                text = stringResource(R.string.dmchat_undo),
                color = bwAccent,
                fontWeight = FontWeight.Bold,
            )
    }
}
