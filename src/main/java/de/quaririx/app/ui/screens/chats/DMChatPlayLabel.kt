/*
 * Supplies the bold 12 sp text inside the play TextButton. The rowScope parameter mirrors the
 * RowScope receiver of the button's content lambda.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

/**
 * DM chat: "play" button label.
 *
 * `DMChatScreen` — `@Composable (RowScope.() -> Unit)` slot of `TextButton`.
 */
internal object DMChatPlayLabel {
    @Composable
    operator fun invoke(rowScope: RowScope) {
            // No colour is set, so the text takes the content colour that the enclosing TextButton
            // provides.
            Text(
                stringResource(R.string.dmchat_play),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
    }
}
