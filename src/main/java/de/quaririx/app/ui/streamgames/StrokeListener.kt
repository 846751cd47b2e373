package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/** Appends a received stroke unless it is older than the known canvas version. */
internal suspend fun strokeListener(
    strokeVersion: Int?,
    strokeSession: String?,
    liveSinceJoin: MutableList<LiveStroke>,
    stroke: StreamGameStroke,
    seenStrokeIds: MutableSet<String>,
    strokes: SnapshotStateList<StreamGameStroke>,
    sessionState: MutableState<StreamGameSession?>,
    canvasVersionState: MutableState<Int>
) {
    // Ignore a stroke older than the canvas version already seen, but only
    // for the same session: a new session restarts its canvas_version.
    if (strokeVersion == null ||
        strokeSession != sessionState.value?.sessionId ||
        strokeVersion >= canvasVersionState.value
    ) {
        // Every live stroke is buffered, capped so the list cannot grow
        // without bound.
        strokeSession!!
        // A null version is stored as is. The next snapshot merge keeps such a stroke whatever the
        // canvas version is.
        liveSinceJoin.add(LiveStroke(strokeSession, strokeVersion, stroke))
        // The oldest entries are dropped first. For example, 20003 entries lose their first 3.
        if (liveSinceJoin.size > 20000) {
            liveSinceJoin.subList(0, liveSinceJoin.size - 20000).clear()
        }
        // Dedup by id: the same stroke can also arrive through a state
        // snapshot.
        if (seenStrokeIds.add(stroke.id)) {
            strokes.add(stroke)
        }
        // Keep only the newest strokes.
        if (strokes.size > 20000) {
            // Trimmed strokes keep their ids in seenStrokeIds, so a copy that arrives later stays
            // hidden.
            strokes.removeRange(0, strokes.size - 20000)
        }
    }
}
