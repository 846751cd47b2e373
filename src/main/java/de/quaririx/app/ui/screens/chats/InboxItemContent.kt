/*
 * Lazy-list item content: the index picks an InboxStatusUi whose fields go straight to
 * InboxStatusAvatar.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class InboxItemContent(private val items: List<InboxStatusUi>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this throws.
        val ui = items[index]
        InboxStatusAvatar(
            name = ui.name,
            meta = ui.meta,
            ringColor = ui.ringColor,
            onClick = ui.onClick,
            premiumTier = ui.premiumTier,
        )
    }
}
