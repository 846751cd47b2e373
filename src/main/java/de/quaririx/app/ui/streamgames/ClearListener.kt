/*
 * Handles a canvas clear: it sets the canvas version, drops all queued outgoing drawing state and
 * every shown stroke, then adopts the session sent with the event.
 */
package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import org.json.JSONObject

// Gehört das Event zu einer anderen Session, wird die Version übernommen;
// sonst darf die Canvas-Version nicht zurückfallen.
internal fun clearListener(
    next: JSONObject?,
    version: Int,
    strokes: SnapshotStateList<StreamGameStroke>,
    seenStrokeIds: MutableSet<String>,
    sessionState: MutableState<StreamGameSession?>,
    canvasVersionState: MutableState<Int>,
    liveSinceJoin: MutableList<LiveStroke>,
    pendingPoints: MutableList<StreamGamePoint>,
    pendingLocalIds: MutableSet<String>,
    lastSentPointState: MutableState<StreamGamePoint?>,
    pendingStyleState: MutableState<StreamGameStroke?>,
    expandedState: MutableState<Boolean>,
) {
    // A null payload counts as the same session, so the max rule applies; with current 5 and
    // incoming 3, the version stays 5, but a different session_id sets 3.
    canvasVersionState.value =
        if (next != null && next.optString("session_id") != sessionState.value?.sessionId) {
            version
        } else {
            maxOf(canvasVersionState.value, version)
        }
    resetOutgoing(liveSinceJoin, pendingPoints, pendingLocalIds, lastSentPointState, pendingStyleState)
    strokes.clear()
    // The seen ids are emptied together with the strokes so both stay in step.
    seenStrokeIds.clear()
    next?.toStreamGameSession()?.also {
        sessionState.value = it
        // The panel is only ever expanded here, never collapsed.
        if (it.status == "active") {
            expandedState.value = true
        }
    }
}
