/*
 * Renders the read receipt as one line of text in a lazy list item, pushed to the end edge of the
 * row.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText

/**
 * DM chat list item: right-aligned "read" marker.
 *
 * `DMChatScreen` — `LazyItemScope.() -> Unit` content of an `item`.
 */
internal object DMChatReadMarker {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
            // fillMaxWidth is what lets TextAlign.End take effect. A text that wraps its content
            // has no spare width to align within, so it would stay at the item's start. Setting
            // alpha 0.5f halves bwText's opacity, which mutes the marker next to the messages.
            Text(
                text = stringResource(R.string.dmchat_read),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 6.dp, top = 2.dp),
                color = bwText.copy(alpha = 0.5f),
                fontSize = 11.sp,
                textAlign = TextAlign.End,
            )
    }
}
