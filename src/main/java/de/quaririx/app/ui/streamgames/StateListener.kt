package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import io.socket.client.Socket
import org.json.JSONObject

/**
 * (Re)connect: applies the state snapshot, then re-adds the live strokes of
 * the current session that the snapshot does not contain.
 */
internal suspend fun stateListener(
    next: JSONObject?,
    snapshotVersion: Int,
    storedRaw: List<StreamGameStroke>?,
    liveSinceJoin: MutableList<LiveStroke>,
    strokes: SnapshotStateList<StreamGameStroke>,
    seenStrokeIds: MutableSet<String>,
    guesses: SnapshotStateList<StreamGameGuess>,
    sessionState: MutableState<StreamGameSession?>,
    canvasVersionState: MutableState<Int>,
    pendingPoints: MutableList<StreamGamePoint>,
    pendingLocalIds: MutableSet<String>,
    lastSentPointState: MutableState<StreamGamePoint?>,
    pendingStyleState: MutableState<StreamGameStroke?>,
    socketState: MutableState<Socket?>,
    expandedState: MutableState<Boolean>
) {
    // A snapshot older than the canvas version already seen for the same
    // session is stale: drop it whole.
    if (next?.has("canvas_version") == true &&
        next.optString("session_id") == sessionState.value?.sessionId &&
        snapshotVersion < canvasVersionState.value
    ) return

    val storedStrokes = storedRaw
    // Captured before sessionState is overwritten; both the version reset and the session-replaced
    // test compare against it.
    val oldSessionId = sessionState.value?.sessionId

    // The payload may carry a different session. Any old canvas_version
    // belongs to the old id and must not be compared against the new one.
    if (next != null && next.optString("session_id") != oldSessionId) {
        // -1 means no version is known yet. The newer-than check below requires a value of at
        // least 0, so a switch to a new session never drops queued points there.
        canvasVersionState.value = -1
    }
    // A snapshot newer than the known version supersedes the queued
    // outgoing points.
    if (next?.has("canvas_version") == true &&
        canvasVersionState.value >= 0 &&
        snapshotVersion > canvasVersionState.value
    ) {
        dropOutgoingPoints(
            pendingPoints, pendingLocalIds, lastSentPointState, pendingStyleState
        )
    }
    if (next?.has("canvas_version") == true) {
        // maxOf keeps the known version from moving back. For example, after a reset to -1, a
        // snapshot with version 3 gives 3.
        canvasVersionState.value = maxOf(canvasVersionState.value, snapshotVersion)
    }

    val nextSession = next?.toStreamGameSession()
    sessionState.value = nextSession
    // On the first join oldSessionId is null, so nothing counts as replaced and nothing is reset.
    // A null payload always counts as replaced.
    val sessionReplaced = nextSession == null || (
        oldSessionId != null && nextSession.sessionId != oldSessionId
    )
    if (sessionReplaced) {
        // Only live strokes of the current session are carried over.
        val carried = liveSinceJoin.filter { it.sessionId == nextSession?.sessionId }
        resetOutgoing(
            liveSinceJoin, pendingPoints, pendingLocalIds,
            lastSentPointState, pendingStyleState
        )
        // The carried strokes are put back so the merge below can still find them.
        liveSinceJoin.addAll(carried)
        strokes.clear()
        seenStrokeIds.clear()
        // Without stored strokes the carried ones are all there is to show.
        if (storedStrokes == null) {
            carried.forEach { live ->
                if (seenStrokeIds.add(live.stroke.id)) strokes.add(live.stroke)
            }
        }
    }
    if (sessionState.value == null) {
        // No session any more - clear the guess feed.
        guesses.clear()
    } else if (storedStrokes != null) {
        flushStroke(
            pendingPoints, seenStrokeIds, liveSinceJoin, pendingLocalIds, strokes,
            pendingStyleState, sessionState, lastSentPointState,
            canvasVersionState, socketState
        )
        val serverIds = storedStrokes.map { it.id }.toSet()
        // Live strokes of this session, not older than the canvas version,
        // that the snapshot is still missing.
        val latestPending = liveSinceJoin
            .distinctBy { it.stroke.id }
            .filter {
                // A live stroke with an empty sessionId counts as part of the current session.
                it.sessionId.isEmpty() || it.sessionId == sessionState.value?.sessionId
            }
            .filter {
                // A stroke without a version is always kept.
                it.version == null || it.version >= canvasVersionState.value
            }
            .map { it.stroke }
            .filter { it.id !in serverIds }
        // Stored strokes come first, then the live ones they lack. distinctBy and the serverIds
        // filter keep each id to one entry.
        strokes.clear()
        strokes.addAll(storedStrokes)
        strokes.addAll(latestPending)
        // Marking the server ids as seen stops the stroke listener from adding them a second time.
        seenStrokeIds.addAll(serverIds)
    }
    // An already-active session opens expanded.
    if (sessionState.value?.status == "active") expandedState.value = true
}
