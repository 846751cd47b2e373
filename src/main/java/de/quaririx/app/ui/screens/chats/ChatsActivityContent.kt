package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class ChatsActivityContent(
    private val onNavigateToNotifications: () -> Unit,
    private val uiStateDelegate: androidx.compose.runtime.State<ChatsUiState>,
) : Function3<androidx.compose.foundation.lazy.LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: androidx.compose.foundation.lazy.LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // Same skip rule as the header: no changed flags and a skipping composer mean the row is
        // left as it is.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -2099899190,
                changed,
                -1,
                "de.quaririx.app.ui.screens.chats.ChatsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ChatsScreen.kt:215)",
            )
        }
        // When activitySummary is null, fallbackActivitySummary builds one from the same state, so
        // the row never receives null from here.
        InboxActivityRow(
            summary = uiStateDelegate.value.activitySummary
                ?: fallbackActivitySummary(uiStateDelegate.value),
            onOpenActivity = onNavigateToNotifications,
            composer = composer,
            changed = 0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
