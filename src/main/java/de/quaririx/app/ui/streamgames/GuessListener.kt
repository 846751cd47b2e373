/*
 * Puts non-blank guesses first, newest at the top, and cuts the list to at most 30 entries.
 */
package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.snapshots.SnapshotStateList

internal fun guessListener(
    item: StreamGameGuess,
    guesses: SnapshotStateList<StreamGameGuess>,
) {
    if (item.guess.isNotBlank()) guesses.add(0, item)
    if (guesses.size > 30) guesses.removeRange(30, guesses.size)
}
