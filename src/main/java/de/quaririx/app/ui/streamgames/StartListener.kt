package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import org.json.JSONObject

/** Wipes the local canvas when a new drawing starts. */
internal suspend fun startListener(
    next: JSONObject?,
    strokes: SnapshotStateList<StreamGameStroke>,
    guesses: SnapshotStateList<StreamGameGuess>,
    seenStrokeIds: MutableSet<String>,
    canvasVersionState: MutableState<Int>,
    liveSinceJoin: MutableList<LiveStroke>,
    pendingPoints: MutableList<StreamGamePoint>,
    pendingLocalIds: MutableSet<String>,
    lastSentPointState: MutableState<StreamGamePoint?>,
    pendingStyleState: MutableState<StreamGameStroke?>,
    sessionState: MutableState<StreamGameSession?>,
    expandedState: MutableState<Boolean>
) {
    // Resets per session. -1 (not 0) so a first in-session canvas_version
    // of 0 is accepted.
    canvasVersionState.value =
        next?.takeIf { it.has("canvas_version") }?.optInt("canvas_version", 0) ?: -1
    // A fresh session also starts a fresh outgoing-point queue - nothing from
    // a previous session should replay into it.
    resetOutgoing(
        liveSinceJoin, pendingPoints, pendingLocalIds,
        lastSentPointState, pendingStyleState
    )
    // A null payload leaves no session, but the canvas below is still cleared.
    sessionState.value = next?.toStreamGameSession()
    strokes.clear()
    guesses.clear()
    // With the seen ids cleared, a stroke whose id was used in the previous drawing is shown again
    // if it arrives now.
    seenStrokeIds.clear()
    // A new puzzle opens the canvas without an extra expand-tap.
    expandedState.value = true
}
