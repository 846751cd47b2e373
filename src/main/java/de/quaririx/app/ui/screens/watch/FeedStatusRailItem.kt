/*
 * Builds the content for each index of the status rail. It reads the item at that index and shows
 * it as a FeedStatusBubble whose click reports that same item.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

private class FeedStatusRailItem(
    private val items: List<FeedStatusItem>,
    private val onStatusClick: (FeedStatusItem) -> Unit,
) {
    val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val item = items[index]
        val onClick = remember(onStatusClick, item) {
            // Remembered by callback and item, so the bubble keeps the same click object until one
            // of them changes.
            FeedStatusRailItemClick(onStatusClick, item)
        }
        FeedStatusBubble(
            item = item,
            onClick = onClick,
        )
    }
}
