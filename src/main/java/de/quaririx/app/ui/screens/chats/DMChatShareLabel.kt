/*
 * Supplies the share TextButton's label as a gold 12 sp text in normal weight.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwGold

/**
 * DM chat: "share" button label.
 *
 * `DMChatScreen` — `@Composable (RowScope.() -> Unit)` slot of `TextButton`.
 */
internal object DMChatShareLabel {
    @Composable
    operator fun invoke(rowScope: RowScope) {
            // bwGold is set explicitly and overrides the content colour the button provides. No
            // fontWeight is given, so the label stays lighter than the bold play and undo labels.
            Text(
                stringResource(R.string.dmchat_share),
                color = bwGold,
                fontSize = 12.sp,
            )
    }
}
