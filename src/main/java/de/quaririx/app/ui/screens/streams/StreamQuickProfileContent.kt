/*
 * Renders a stream's quick profile card and wires its four actions (dismiss, open chat, open
 * profile, watch) so that each one first clears the caller-owned showQuickProfile flag.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.Room

/**
 * The caller owns showQuickProfile, and this class only ever sets it to false.
 */
internal class StreamQuickProfileContent(
    private val room: Room,
    private val onNavigateToChat: (String) -> Unit,
    private val onNavigateToProfile: (String) -> Unit,
    private val onWatch: () -> Unit,
    private val showQuickProfile: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Every action closes the quick profile before running.
        StreamQuickProfileCard(
            room,
            { showQuickProfile.value = false },
            {
                showQuickProfile.value = false
                // Chat and profile navigation are both keyed by room.effectiveUsername.
                onNavigateToChat(room.effectiveUsername)
            },
            {
                showQuickProfile.value = false
                onNavigateToProfile(room.effectiveUsername)
            },
            {
                showQuickProfile.value = false
                onWatch()
            }
        )
    }
}
