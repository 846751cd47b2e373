package de.quaririx.app.ui.streamgames

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.components.topschenker.StreamSpielSichtbar
import de.quaririx.app.data.socket.SocketManager
import io.socket.client.Socket
import io.socket.emitter.Emitter
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/** Ab so vielen gesammelten Punkten geht ein Strich-Stück raus, auch wenn die Linie weiterläuft. */
private const val FLUSH_PUNKTE = 8

private val STIFT_FARBEN = listOf(
    Color.White, Color(0xFFEF4444), Color(0xFFF59E0B), Color(0xFF22C55E), Color(0xFF1BA1FF), Color(0xFFA855F7), Color.Black,
)

private val BRETT_SPIELE = setOf("tic_tac_toe", "connect_four", "bingo")

/**
 * Gemeinsames Spiel über dem Stream oder im DM: Malen-und-Raten, Wort-/Emoji-Raten und Brettspiele.
 * Der Zustand kommt vom Spiele-Socket (`game:*`); der Host startet, pausiert, leert und beendet.
 */
@Composable
fun NativeStreamGameOverlay(
    roomId: String,
    isHost: Boolean,
    modifier: Modifier = Modifier,
    startExpanded: Boolean = false,
    surface: String = "stream",
    gameType: String = "draw_guess",
    autoStart: Boolean = false,
    spielRaum: String = roomId,
    kompakt: Boolean = false,
    onClose: () -> Unit = {},
) {
    val scope = rememberCoroutineScope()
    val socketState = remember { mutableStateOf<Socket?>(null) }
    val connectedState = remember { mutableStateOf(false) }
    val sessionState = remember { mutableStateOf<StreamGameSession?>(null) }
    val canvasVersionState = remember { mutableStateOf(-1) }
    val strokes = remember { mutableStateListOf<StreamGameStroke>() }
    val guesses = remember { mutableStateListOf<StreamGameGuess>() }
    val seenStrokeIds = remember { mutableSetOf<String>() }
    val liveSinceJoin = remember { mutableListOf<LiveStroke>() }
    val pendingPoints = remember { mutableListOf<StreamGamePoint>() }
    val pendingLocalIds = remember { mutableSetOf<String>() }
    val lastSentPointState = remember { mutableStateOf<StreamGamePoint?>(null) }
    val pendingStyleState = remember { mutableStateOf<StreamGameStroke?>(null) }
    val expandedState = remember { mutableStateOf(startExpanded) }
    val hinweisState = remember { mutableStateOf<String?>(null) }
    val penColor = remember { mutableStateOf(Color.White) }
    val penWidth = remember { mutableStateOf(6f) }
    val eraser = remember { mutableStateOf(false) }
    val antwortState = remember { mutableStateOf("") }
    val rateState = remember { mutableStateOf("") }
    val sekundenState = remember { mutableStateOf(90f) }
    val zuschauerSpielen = remember { mutableStateOf(!kompakt) }

    // Das Spiel dieses Raums ist sichtbar, solange das Overlay steht.
    DisposableEffect(roomId) {
        if (roomId.isBlank()) return@DisposableEffect onDispose { NativeStreamGameOverlayNoOpDisposable().dispose() }
        StreamSpielSichtbar.setzen(roomId, true)
        val raum = NativeStreamGameOverlayRoomDisposable(roomId)
        onDispose { raum.dispose() }
    }

    DisposableEffect(spielRaum) {
        if (spielRaum.isBlank()) return@DisposableEffect onDispose { NativeStreamGameOverlayNoOpDisposable().dispose() }
        // Die Spiele laufen über den gemeinsamen App-Socket; das Overlay hängt nur seine Listener an.
        val activeSocket = runCatching { SocketManager.getInstance() }.getOrNull()
            ?: return@DisposableEffect onDispose { NativeStreamGameOverlayNoOpDisposable().dispose() }
        socketState.value = activeSocket
        fun auf(block: suspend (Array<out Any?>) -> Unit) = Emitter.Listener { args -> scope.launch { block(args) } }
        val onConnect = auf { connectListener(connectedState, liveSinceJoin, activeSocket, spielRaum) }
        val onDisconnect = auf { disconnectListener(connectedState) }
        val onState = auf { args ->
            val next = args.firstOrNull() as? JSONObject
            stateListener(
                next, next?.optInt("canvas_version", 0) ?: 0, next?.optJSONArray("strokes")?.toStrokes(),
                liveSinceJoin, strokes, seenStrokeIds, guesses, sessionState, canvasVersionState,
                pendingPoints, pendingLocalIds, lastSentPointState, pendingStyleState, socketState, expandedState,
            )
        }
        val onStart = auf { args ->
            startListener(
                args.firstOrNull() as? JSONObject, strokes, guesses, seenStrokeIds, canvasVersionState, liveSinceJoin,
                pendingPoints, pendingLocalIds, lastSentPointState, pendingStyleState, sessionState, expandedState,
            )
        }
        val onStroke = auf { args ->
            val obj = args.firstOrNull() as? JSONObject ?: return@auf
            val stroke = obj.optJSONObject("stroke")?.toStroke() ?: obj.toStroke() ?: return@auf
            val version = if (obj.has("canvas_version")) obj.optInt("canvas_version") else null
            strokeListener(
                version, obj.optString("session_id"), liveSinceJoin, stroke, seenStrokeIds, strokes,
                sessionState, canvasVersionState,
            )
        }
        val onGuess = auf { args ->
            val obj = args.firstOrNull() as? JSONObject ?: return@auf
            guessListener(
                StreamGameGuess(obj.optString("actor", obj.optString("username")), obj.optString("guess"), obj.optBoolean("correct", false)),
                guesses,
            )
        }
        val onMove = auf { args -> moveListener(args.firstOrNull() as? JSONObject, sessionState) }
        val onScore = auf { args -> scoreListener(args.firstOrNull() as? JSONObject, sessionState) }
        val onClear = auf { args ->
            val next = args.firstOrNull() as? JSONObject
            clearListener(
                next, next?.optInt("canvas_version", 0) ?: 0, strokes, seenStrokeIds, sessionState, canvasVersionState,
                liveSinceJoin, pendingPoints, pendingLocalIds, lastSentPointState, pendingStyleState, expandedState,
            )
        }
        val onPause = auf { args -> pauseListener(args.firstOrNull() as? JSONObject, sessionState) }
        val onEnd = auf { args -> endListener(args.firstOrNull() as? JSONObject, sessionState) }
        val onError = auf { args ->
            val obj = args.firstOrNull()
            val text = (obj as? JSONObject)?.let { it.optString("message").ifBlank { it.optString("error") } } ?: obj?.toString()
            if (!text.isNullOrBlank()) errorListener(text, hinweisState)
        }
        activeSocket.on(Socket.EVENT_CONNECT, onConnect)
        activeSocket.on(Socket.EVENT_DISCONNECT, onDisconnect)
        activeSocket.on("game:state", onState)
        activeSocket.on("game:start", onStart)
        activeSocket.on("game:stroke", onStroke)
        activeSocket.on("game:guess", onGuess)
        activeSocket.on("game:move", onMove)
        activeSocket.on("game:score", onScore)
        activeSocket.on("game:clear", onClear)
        activeSocket.on("game:pause", onPause)
        activeSocket.on("game:end", onEnd)
        activeSocket.on("game:error", onError)
        // Steht die Verbindung schon, kommt kein connect-Ereignis mehr: gleich beitreten.
        if (activeSocket.connected()) connectListener(connectedState, liveSinceJoin, activeSocket, spielRaum)
        val weg = NativeStreamGameOverlaySocketDisposable(
            activeSocket, onConnect, onDisconnect, onState, onStart, onStroke, onGuess, onMove, onScore, onClear,
            onPause, onEnd, onError,
        )
        onDispose {
            weg.dispose()
            socketState.value = null
            connectedState.value = false
        }
    }

    fun senden(event: String, daten: JSONObject) {
        val s = socketState.value ?: return
        daten.put("room_id", spielRaum).put("surface", surface)
        sessionState.value?.sessionId?.let { daten.put("session_id", it) }
        s.emit(event, daten)
    }

    fun starten() {
        val daten = JSONObject()
            .put("type", gameType)
            .put("duration_s", sekundenState.value.toInt())
            .put("viewers_play", zuschauerSpielen.value)
        val antwort = antwortState.value.trim()
        if (antwort.isNotEmpty()) {
            if (gameType in BRETT_SPIELE) daten.put("bingo_cells", JSONArray(antwort.split(',').map { it.trim() }.filter { it.isNotEmpty() }))
            else daten.put("answer", antwort)
        }
        senden("game:start", daten)
        antwortState.value = ""
    }

    // Im DM startet der Einladende die Runde selbst.
    DisposableEffect(connectedState.value) {
        if (autoStart && isHost && connectedState.value && sessionState.value == null) starten()
        onDispose { }
    }

    val session = sessionState.value
    Column(
        modifier = modifier
            .background(Color(0xE6101018), RoundedCornerShape(16.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f).clickable { expandedState.value = !expandedState.value }) {
                Text(
                    text = if ((session?.type ?: gameType) == "connect_four") stringResource(R.string.nsgame_connect_four)
                    else stringResource(R.string.nsgame_shared_game),
                    color = Color.White, fontSize = 15.sp,
                )
                Text(text = statusText(session, connectedState.value), color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp)
            }
            IconButton(onClick = onClose) { ComposableSingletonsNativeStreamGameOverlayKt.`getLambda_1$app_directRelease`()() }
        }
        hinweisState.value?.let { Text(it, color = Color(0xFFF59E0B), fontSize = 12.sp) }
        if (!expandedState.value) return@Column

        if (session == null) {
            Text(stringResource(R.string.nsgame_waiting_for_game), color = Color.White)
        } else if (session.type in BRETT_SPIELE) {
            BrettAnsicht(session, isHost) { index -> senden("game:move", JSONObject().put("cell", index)) }
        } else {
            val darfMalen = isHost && session.status == "active" && !session.paused && session.type == "draw_guess"
            if (isHost && !session.prompt.isNullOrBlank()) {
                Text("${stringResource(R.string.nsgame_answer)}: ${session.prompt}", color = Color.White)
            } else if (session.hintLength > 0) {
                Text(session.hintFirst + " _".repeat((session.hintLength - 1).coerceAtLeast(0)), color = Color.White, fontSize = 18.sp)
            }
            if (session.type == "draw_guess") {
                val strichSenden = {
                    flushStroke(
                        pendingPoints, seenStrokeIds, liveSinceJoin, pendingLocalIds, strokes, pendingStyleState,
                        sessionState, lastSentPointState, canvasVersionState, socketState,
                    )
                }
                GameCanvas(strokes, darfMalen, penColor.value, penWidth.value, eraser.value, onStroke = { stroke, neu ->
                    ownStroke(
                        stroke, neu, strokes, seenStrokeIds, liveSinceJoin, pendingPoints, pendingStyleState, sessionState,
                    )
                    if (pendingPoints.size >= FLUSH_PUNKTE) strichSenden()
                }, onLineEnd = { strichSenden() })
            }
            if (!isHost && session.status == "active") {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(
                        value = rateState.value,
                        onValueChange = { rateState.value = it },
                        label = { Text(stringResource(R.string.nsgame_guess_answer)) },
                        singleLine = true,
                        modifier = Modifier.weight(1f),
                    )
                    TextButton(onClick = {
                        val text = rateState.value.trim()
                        if (text.isNotEmpty()) senden("game:guess", JSONObject().put("guess", text))
                        rateState.value = ""
                    }) { Text("➤") }
                }
            }
            guesses.take(5).forEach { g ->
                Text(
                    text = if (g.correct) "${g.actor}: ${stringResource(R.string.nsgame_solved)}" else "${g.actor}: ${g.guess}",
                    color = if (g.correct) Color(0xFF22C55E) else Color.White.copy(alpha = 0.85f),
                    fontSize = 12.sp,
                )
            }
        }

        if (isHost) {
            if (session?.type == "draw_guess" && session.status == "active") {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                    STIFT_FARBEN.forEach { farbe ->
                        Box(
                            Modifier.size(22.dp).background(farbe, CircleShape)
                                .border(if (farbe == penColor.value && !eraser.value) 2.dp else 0.dp, Color(0xFF1BA1FF), CircleShape)
                                .clickable { NativeStreamGameOverlayPenColorSetter(penColor).invoke(farbe); eraser.value = false },
                        )
                    }
                    IconButton(onClick = { eraser.value = !eraser.value }) {
                        ComposableSingletonsNativeStreamGameOverlayKt.`getLambda_7$app_directRelease`()()
                    }
                }
                Slider(value = penWidth.value, onValueChange = { penWidth.value = it }, valueRange = 2f..24f)
            }
            if (session == null || session.status != "active") {
                NativeStreamGameOverlayHostControlsLabel(isBoardGame = gameType in BRETT_SPIELE)
                OutlinedTextField(value = antwortState.value, onValueChange = { antwortState.value = it }, singleLine = true, modifier = Modifier.fillMaxWidth())
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("${sekundenState.value.toInt()} ", color = Color.White)
                    ComposableSingletonsNativeStreamGameOverlayKt.`getLambda_3$app_directRelease`()()
                    Slider(value = sekundenState.value, onValueChange = { sekundenState.value = it }, valueRange = 30f..300f, modifier = Modifier.weight(1f))
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        if (zuschauerSpielen.value) stringResource(R.string.nsgame_viewers_play) else stringResource(R.string.nsgame_host_plays_alone),
                        color = Color.White, modifier = Modifier.weight(1f),
                    )
                    Switch(checked = zuschauerSpielen.value, onCheckedChange = { zuschauerSpielen.value = it })
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                if (session == null || session.status != "active") {
                    Button(onClick = { starten() }, content = ComposableSingletonsNativeStreamGameOverlayKt.`getLambda_4$app_directRelease`())
                } else {
                    TextButton(onClick = { senden("game:pause", JSONObject().put("paused", !session.paused)) }) {
                        Text(if (session.paused) stringResource(R.string.nsgame_resume) else stringResource(R.string.nsgame_pause))
                    }
                    if (session.type == "draw_guess") {
                        Button(onClick = { senden("game:clear", JSONObject()) }, content = ComposableSingletonsNativeStreamGameOverlayKt.`getLambda_5$app_directRelease`())
                    }
                    Button(onClick = { senden("game:end", JSONObject()) }, content = ComposableSingletonsNativeStreamGameOverlayKt.`getLambda_6$app_directRelease`())
                }
            }
        }
    }
}

@Composable
private fun statusText(session: StreamGameSession?, verbunden: Boolean): String = when {
    !verbunden || session == null -> stringResource(R.string.nsgame_waiting_for_game)
    session.paused -> stringResource(R.string.nsgame_pause)
    session.status == "active" -> stringResource(R.string.nsgame_active)
    session.status == "ended" -> stringResource(R.string.nsgame_ended)
    else -> stringResource(R.string.nsgame_ready)
}

/** Zeichenfläche; nach jedem Linienende geht der Rest der Linie raus. */
@Composable
private fun GameCanvas(
    strokes: SnapshotStateList<StreamGameStroke>,
    canDraw: Boolean,
    penColor: Color,
    penWidth: Float,
    eraser: Boolean,
    onStroke: (StreamGameStroke, Boolean) -> Unit,
    onLineEnd: () -> Unit,
) {
    val strokePrefix = remember { mutableStateOf("") }
    val seq = remember { mutableStateOf(0) }
    val lastPoint = remember { mutableStateOf<StreamGamePoint?>(null) }
    Canvas(
        Modifier
            .fillMaxWidth()
            .aspectRatio(4f / 3f)
            .background(Color(0xFF1E1E2A), RoundedCornerShape(12.dp))
            .pointerInput(canDraw, penColor, penWidth, eraser) {
                gameCanvasDrag(this, canDraw, onStroke, eraser, penColor, penWidth, strokePrefix, seq, lastPoint, onLineEnd)
            },
    ) {
        strokes.forEach { s ->
            val farbe = if (s.tool == "eraser") Color(0xFF1E1E2A) else s.color
            val breite = s.width * size.width / 400f
            if (s.points.size == 1) {
                val p = s.points[0]
                drawCircle(farbe, breite / 2f, Offset(p.x * size.width, p.y * size.height))
            }
            s.points.zipWithNext().forEach { (a, b) ->
                drawLine(farbe, Offset(a.x * size.width, a.y * size.height), Offset(b.x * size.width, b.y * size.height), breite, StrokeCap.Round)
            }
        }
    }
}

/** Brett für Tic-Tac-Toe, Vier gewinnt und Bingo; ein Tipp auf ein Feld schickt den Zug. */
@Composable
private fun BrettAnsicht(session: StreamGameSession, isHost: Boolean, onZug: (Int) -> Unit) {
    val felder = if (session.type == "bingo") session.bingoCells else session.board
    val spalten = when (session.type) {
        "connect_four" -> 7
        "bingo" -> if (felder.size >= 25) 5 else 3
        else -> 3
    }
    val darfZiehen = session.status == "active" && !session.paused && (isHost || session.viewersPlay)
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        felder.chunked(spalten).forEachIndexed { zeile, reihe ->
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                reihe.forEachIndexed { spalte, feld ->
                    val index = zeile * spalten + spalte
                    val markiert = session.bingoMarks.getOrElse(index) { false } || index in session.winningLine
                    Box(
                        Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                            .background(if (markiert) Color(0xFF1BA1FF) else Color(0xFF2A2A3A), RoundedCornerShape(6.dp))
                            .clickable(enabled = darfZiehen) { onZug(index) },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(feld, color = Color.White, fontSize = if (session.type == "bingo") 11.sp else 20.sp)
                    }
                }
            }
        }
        Spacer(Modifier.height(4.dp))
        val sieger = session.winner
        Text(
            text = when {
                sieger == null -> "${session.currentMark} ${stringResource(R.string.nsgame_turn)}"
                sieger.isBlank() || sieger == "draw" -> stringResource(R.string.nsgame_draw)
                else -> "$sieger ${stringResource(R.string.nsgame_wins)}"
            },
            color = Color.White,
        )
    }
}

/** Eigenes Strich-Stück: sofort zeigen und für den nächsten Versand sammeln. */
private fun ownStroke(
    stroke: StreamGameStroke,
    neu: Boolean,
    strokes: SnapshotStateList<StreamGameStroke>,
    seenStrokeIds: MutableSet<String>,
    liveSinceJoin: MutableList<LiveStroke>,
    pendingPoints: MutableList<StreamGamePoint>,
    pendingStyleState: MutableState<StreamGameStroke?>,
    sessionState: MutableState<StreamGameSession?>,
) {
    if (seenStrokeIds.add(stroke.id)) strokes.add(stroke)
    liveSinceJoin.add(LiveStroke(sessionState.value?.sessionId.orEmpty(), null, stroke, own = true))
    if (neu || pendingStyleState.value == null) pendingStyleState.value = stroke
    val letzter = pendingPoints.lastOrNull()
    // Ein Segment beginnt am Endpunkt des vorigen; der doppelte Punkt wird nicht gesammelt.
    stroke.points.forEachIndexed { i, p -> if (i > 0 || p != letzter) pendingPoints.add(p) }
}
