/*
 * Suspends until the animated scroll to targetIndex has finished.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.lazy.LazyListState

private suspend fun scrollToItem(listState: LazyListState, targetIndex: Int) {
    listState.animateScrollToItem(targetIndex)
}
