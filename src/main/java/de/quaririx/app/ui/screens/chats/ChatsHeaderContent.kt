package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import de.quaririx.app.ui.screens.stories.StoryStripBar

internal class ChatsHeaderContent(
    private val viewModel: ChatsViewModel,
    private val onNavigateToChat: (String) -> Unit,
    private val uiStateDelegate: androidx.compose.runtime.State<ChatsUiState>,
) : Function3<androidx.compose.foundation.lazy.LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: androidx.compose.foundation.lazy.LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // Skips the whole header when the changed flags report nothing new and the composer allows
        // skipping. The return comes before tracing and child calls, so no group is left half
        // open.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Start and end tracing both depend on isTraceInProgress and must stay paired.
        if (isTraceInProgress()) {
            traceEventStart(
                -775697453,
                changed,
                -1,
                "de.quaririx.app.ui.screens.chats.ChatsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ChatsScreen.kt:204)",
            )
        }
        // Story-Leiste über dem Inbox-Kopf.
        StoryStripBar(
            onOpenVelaTimeline = null,
            onCloseVelaTimeline = null,
            composer = composer,
            changed = 0,
            default = 3,
        )
        // Reads uiStateDelegate.value here, so a new ChatsUiState recomposes the header. "vela" is
        // the fixed chat id handed to onNavigateToChat.
        InboxSocialHeader(
            statusUsers = uiStateDelegate.value.statusUsers,
            newFollowers = uiStateDelegate.value.newFollowers,
            suggestedFriends = uiStateDelegate.value.suggestedContacts,
            onNewDm = { viewModel.showNewDM = true },
            onVelaChat = { onNavigateToChat("vela") },
            composer = composer,
            changed = 0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
