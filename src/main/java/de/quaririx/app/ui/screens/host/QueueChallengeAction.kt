/*
 * Wraps one queue entry and its callback as a no-argument function that passes that entry to
 * onChallenge.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.data.model.BattleQueueEntry

// Fordert den übergebenen Warteschlangen-Eintrag heraus.
internal class QueueChallengeAction(
    private val onChallenge: (BattleQueueEntry) -> Unit,
    private val entry: BattleQueueEntry
) : () -> Unit {
    override fun invoke() { onChallenge(entry) }
}
