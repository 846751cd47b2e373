package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import io.socket.client.Socket
import org.json.JSONArray
import org.json.JSONObject

/** Gesammelte Punkte als ein Strich an den Server; die Stil-Vorlage gibt Id, Werkzeug, Farbe und Breite. */
internal fun flushStroke(
    pendingPoints: MutableList<StreamGamePoint>,
    seenStrokeIds: MutableSet<String>,
    liveSinceJoin: MutableList<LiveStroke>,
    pendingLocalIds: MutableSet<String>,
    strokes: SnapshotStateList<StreamGameStroke>,
    pendingStyleState: MutableState<StreamGameStroke?>,
    sessionState: MutableState<StreamGameSession?>,
    lastSentPointState: MutableState<StreamGamePoint?>,
    canvasVersionState: MutableState<Int>,
    socketState: MutableState<Socket?>,
) {
    val stil = pendingStyleState.value ?: return
    val session = sessionState.value ?: return
    if (pendingPoints.isEmpty()) return
    val socket = socketState.value ?: return
    // Der letzte gesendete Punkt beginnt das nächste Stück, damit die Linie beim Empfänger nicht reißt.
    val punkte = listOfNotNull(lastSentPointState.value?.takeIf { pendingPoints.first() != it }) + pendingPoints
    val stroke = StreamGameStroke(stil.id, stil.tool, stil.color, stil.width, punkte)
    val daten = JSONObject()
        .put("room_id", session.roomId)
        .put("session_id", session.sessionId)
        .put("stroke", stroke.toJson())
    if (canvasVersionState.value >= 0) daten.put("canvas_version", canvasVersionState.value)
    socket.emit("game:stroke", daten)
    pendingLocalIds.add(stroke.id)
    seenStrokeIds.add(stroke.id)
    if (strokes.none { it.id == stroke.id }) strokes.add(stroke)
    liveSinceJoin.add(LiveStroke(session.sessionId, canvasVersionState.value.takeIf { it >= 0 }, stroke, own = true))
    lastSentPointState.value = pendingPoints.last()
    pendingPoints.clear()
    pendingStyleState.value = null
}

/** Verwirft nur die noch nicht gesendeten eigenen Punkte. */
internal fun dropOutgoingPoints(
    pendingPoints: MutableList<StreamGamePoint>,
    pendingLocalIds: MutableSet<String>,
    lastSentPointState: MutableState<StreamGamePoint?>,
    pendingStyleState: MutableState<StreamGameStroke?>,
) {
    pendingPoints.clear()
    pendingLocalIds.clear()
    lastSentPointState.value = null
    pendingStyleState.value = null
}

/** Neue Session oder geleerte Fläche: Live-Puffer und ausgehende Punkte zurücksetzen. */
internal fun resetOutgoing(
    liveSinceJoin: MutableList<LiveStroke>,
    pendingPoints: MutableList<StreamGamePoint>,
    pendingLocalIds: MutableSet<String>,
    lastSentPointState: MutableState<StreamGamePoint?>,
    pendingStyleState: MutableState<StreamGameStroke?>,
) {
    liveSinceJoin.clear()
    dropOutgoingPoints(pendingPoints, pendingLocalIds, lastSentPointState, pendingStyleState)
}

/** Tritt dem Spielraum bei; der Server antwortet mit `game:state`. */
internal fun emitJoin(liveSinceJoin: MutableList<LiveStroke>, activeSocket: Socket, roomId: String) {
    // Live-Striche zählen ab diesem Beitritt; ältere liefert der Zustand.
    liveSinceJoin.clear()
    activeSocket.emit("game:join", JSONObject().put("room_id", roomId))
}

/** Bildschirmpunkt in Anteile der Fläche (0..1), damit alle Geräte dasselbe Bild zeigen. */
internal fun Offset.toGamePoint(width: Int, height: Int): StreamGamePoint =
    StreamGamePoint(
        (x / width.coerceAtLeast(1)).coerceIn(0f, 1f),
        (y / height.coerceAtLeast(1)).coerceIn(0f, 1f),
    )

/** Session aus einer Server-Nachricht; ohne `session_id` gibt es keine. */
internal fun JSONObject.toStreamGameSession(): StreamGameSession? {
    val quelle = optJSONObject("session") ?: this
    val id = quelle.optString("session_id").ifBlank { quelle.optString("id") }
    if (id.isBlank()) return null
    fun strings(key: String): List<String> = quelle.optJSONArray(key)?.let { a -> (0 until a.length()).map { a.optString(it) } } ?: emptyList()
    val teams = quelle.optJSONArray("teams")?.let { a ->
        (0 until a.length()).mapNotNull { i -> a.optJSONObject(i)?.let { StreamGameTeam(it.optString("id"), it.optString("label")) } }
    } ?: emptyList()
    val score = quelle.optJSONObject("score")?.let { o -> o.keys().asSequence().associateWith { o.optInt(it, 0) } } ?: emptyMap()
    return StreamGameSession(
        sessionId = id,
        type = quelle.optString("type"),
        roomId = quelle.optString("room_id"),
        surface = quelle.optString("surface"),
        status = quelle.optString("status"),
        roundStatus = quelle.optString("round_status"),
        paused = quelle.optBoolean("paused", false),
        endsAtMs = quelle.optLong("ends_at", 0L),
        prompt = quelle.optString("prompt").takeIf { quelle.has("prompt") && !quelle.isNull("prompt") },
        hintFirst = quelle.optString("hint_first"),
        hintLength = quelle.optInt("hint_length", 0),
        teams = teams,
        score = score,
        board = strings("board"),
        bingoCells = strings("bingo_cells"),
        bingoMarks = quelle.optJSONArray("bingo_marks")?.let { a -> (0 until a.length()).map { a.optBoolean(it) } } ?: emptyList(),
        currentMark = quelle.optString("current_mark", "X"),
        winner = quelle.optString("winner").takeIf { quelle.has("winner") && !quelle.isNull("winner") },
        winningLine = quelle.optJSONArray("winning_line")?.let { a -> (0 until a.length()).map { a.optInt(it) } } ?: emptyList(),
        viewersPlay = quelle.optBoolean("viewers_play", true),
    )
}

internal fun JSONObject.toStroke(): StreamGameStroke? {
    val id = optString("id")
    val arr = optJSONArray("points") ?: return null
    if (id.isBlank()) return null
    val punkte = (0 until arr.length()).mapNotNull { i ->
        arr.optJSONArray(i)?.let { StreamGamePoint(it.optDouble(0).toFloat(), it.optDouble(1).toFloat()) }
            ?: arr.optJSONObject(i)?.let { StreamGamePoint(it.optDouble("x").toFloat(), it.optDouble("y").toFloat()) }
    }
    val farbe = runCatching { Color(android.graphics.Color.parseColor(optString("color", "#FFFFFF"))) }.getOrDefault(Color.White)
    return StreamGameStroke(id, optString("tool", "pen"), farbe, optDouble("width", 6.0).toFloat(), punkte)
}

internal fun JSONArray.toStrokes(): List<StreamGameStroke> = (0 until length()).mapNotNull { optJSONObject(it)?.toStroke() }

private fun StreamGameStroke.toJson(): JSONObject = JSONObject()
    .put("id", id)
    .put("tool", tool)
    .put("color", String.format("#%08X", color.toArgb()))
    .put("width", width.toDouble())
    .put("points", JSONArray(points.map { JSONArray().put(it.x.toDouble()).put(it.y.toDouble()) }))
