/*
 * Builds one queue list row by index: it looks up the entry and passes it with the lobby colour
 * and a challenge action to QueueMemberRow.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import de.quaririx.app.data.model.BattleQueueEntry

// Inhalt einer Zeile der Warteschlangen-Liste.
internal class QueueItemContent(
    private val items: List<BattleQueueEntry>,
    private val lobbyDef: BattleLobbyDef,
    private val onChallenge: (BattleQueueEntry) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val entry = items[index]
        val color = lobbyDef.color
        // Remembered per callback and entry, so the row keeps the same action object until either
        // one changes.
        val challengeAction = remember(onChallenge, entry) { QueueChallengeAction(onChallenge, entry) }
        QueueMemberRow(entry, color, challengeAction)
    }
}
