/*
 * Renders the inbox activity row from the current chat state and opens notifications on tap; a
 * missing activity summary is replaced by one derived from the whole state.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.Composable

internal class ChatsActivityContent(
    private val onNavigateToNotifications: () -> Unit,
    private val uiStateDelegate: androidx.compose.runtime.State<ChatsUiState>,
) {
    @Composable
    operator fun invoke(
        scope: androidx.compose.foundation.lazy.LazyItemScope,
    ) {
        InboxActivityRow(
            summary = uiStateDelegate.value.activitySummary
                ?: fallbackActivitySummary(uiStateDelegate.value),
            onOpenActivity = onNavigateToNotifications,
        )
    }
}
