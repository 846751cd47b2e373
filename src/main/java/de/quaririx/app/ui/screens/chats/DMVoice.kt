/*
 * Renders chat voice messages: a playback bubble that builds a Media3 ExoPlayer on the first tap,
 * a mic button that turns a press into a recording gesture, the row shown while recording, and a
 * session that counts elapsed time. Recording state lives in a shared VoiceUiState. The gesture
 * handlers and VoiceSession write its recording, locked, dragX, dragY and elapsedMs fields, and
 * VoiceRecordingRow and the mic button read them. Recording starts through
 * VoiceRecorderHolder.start and ends through VoiceRecorderHolder.finish, whose nullable pair
 * result goes to onSend as file and duration. Sliding up past the lock threshold locks the
 * recording, sliding left past the cancel threshold discards it, and plain release sends it.
 */
package de.quaririx.app.ui.screens.chats

import android.Manifest
import android.content.Context
import androidx.compose.runtime.State
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2
import kotlinx.coroutines.delay
import java.io.File
import kotlin.math.roundToInt

private const val VOICE_MIN_MS = 800L
/**
 * VoiceSession compares elapsed recording time against this limit and finishes the recording with
 * sending once it is reached.
 */
const val VOICE_MAX_MS = 300_000L // 5 Min

/**
 * Sprachnachricht-Spieler für eine Bubble: Play/Pause, Fortschritt und Dauer.
 */
@Composable
fun VoiceMessagePlayer(url: String, durationMs: Long, fromMe: Boolean) {
    val context = LocalContext.current
    // Stays null until the first tap, so bubbles that are never played create no player.
    val player = remember { mutableStateOf<ExoPlayer?>(null) }
    val playing = remember { mutableStateOf(false) }
    val position = remember { mutableLongStateOf(0L) }
    // Keyed on durationMs, so a new passed duration replaces the value; during playback the
    // player's own duration overwrites it.
    val total = remember(durationMs) { mutableLongStateOf(durationMs) }
    val error = remember { mutableStateOf(false) }

    // Keyed on url: the player is released when the bubble leaves composition or the url changes,
    // and the null reset lets the next tap build a fresh one.
    DisposableEffect(url) {
        onDispose {
            player.value?.release()
            player.value = null
        }
    }

    // Fortschritt tickt in eigenem Takt.
    LaunchedEffect(playing.value) {
        // The effect restarts whenever playing flips; while true it samples the player every 200
        // ms, and once false the loop ends, leaving the last position on screen.
        while (playing.value) {
            player.value?.let {
                position.longValue = it.currentPosition
                // Only positive durations replace the passed value, so an unknown duration does
                // not zero the progress bar.
                if (it.duration > 0) total.longValue = it.duration
            }
            delay(200)
        }
    }

    Row(
        modifier = Modifier.widthIn(min = 190.dp, max = 260.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(if (fromMe) Color.White.copy(alpha = 0.22f) else BwAccent),
            contentAlignment = Alignment.Center,
        ) {
            // The first click builds, prepares and stores the player, and the same click then
            // starts playback; later clicks toggle play and pause on the stored instance.
            IconButton(
                modifier = Modifier.size(36.dp),
                onClick = {
                    val p = player.value ?: ExoPlayer.Builder(context).build().also { created ->
                        created.setMediaItem(MediaItem.fromUri(url))
                        created.addListener(object : Player.Listener {
                            // playing follows the player's reported state rather than the click,
                            // so the icon and the polling loop match what the player actually
                            // does.
                            override fun onIsPlayingChanged(isPlaying: Boolean) {
                                playing.value = isPlaying
                            }

                            override fun onPlaybackStateChanged(playbackState: Int) {
                                // Pausing and rewinding at the end lets the next tap replay from
                                // the start; clearing position makes the text show the total
                                // length again.
                                if (playbackState == Player.STATE_ENDED) {
                                    created.pause()
                                    created.seekTo(0)
                                    position.longValue = 0L
                                    playing.value = false
                                }
                            }

                            override fun onPlayerError(e: PlaybackException) {
                                error.value = true
                                playing.value = false
                            }
                        })
                        created.prepare()
                        player.value = created
                    }
                    if (p.isPlaying) p.pause() else p.play()
                },
            ) {
                Icon(
                    if (playing.value) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                    contentDescription = stringResource(if (playing.value) R.string.dmvoice_pause else R.string.dmvoice_play),
                    modifier = Modifier.size(20.dp),
                    tint = Color.White,
                )
            }
        }
        // Progress is position over total, clamped to 0..1; e.g. 30_000 of 120_000 ms gives 0.25,
        // and a total of 0 shows an empty bar instead of dividing by zero.
        LinearProgressIndicator(
            progress = {
                if (total.longValue > 0) (position.longValue.toFloat() / total.longValue).coerceIn(0f, 1f) else 0f
            },
            modifier = Modifier
                .weight(1f)
                .height(4.dp)
                .clip(CircleShape),
            color = if (fromMe) Color.White else BwAccent,
            trackColor = BwText2.copy(alpha = 0.3f),
        )
        // While playing or paused midway the position is shown, otherwise the full length; e.g. an
        // untouched 88_500 ms message reads 1:28.
        Text(
            text = if (error.value) stringResource(R.string.dmvoice_error)
            else formatVoiceDuration(if (playing.value || position.longValue > 0) position.longValue else total.longValue),
            color = BwText,
            fontSize = 12.sp,
        )
    }
}

/**
 * "MicButton": halten = aufnehmen, auswischen-links = verwerfen, hochwischen = Aufnahme
 * feststellen (freihändig).
 */
@Composable
fun VoiceMicButton(
    ui: VoiceUiState,
    enabled: Boolean,
    onSend: (File, Long) -> Unit,
    onHint: (String) -> Unit,
    recorderHolder: VoiceRecorderHolder,
) {
    val context = LocalContext.current
    val density = androidx.compose.ui.platform.LocalDensity.current
    // Thresholds are converted to pixels so they match pointer positions; at density 3, 70 dp is
    // 210 px and 110 dp is 330 px.
    val lockThresholdPx = with(density) { 70.dp.toPx() }
    val cancelThresholdPx = with(density) { 110.dp.toPx() }
    // rememberUpdatedState hält den Lambdas stets die aktuellen Callbacks, ohne den
    // pointerInput-Key (enabled) auslösen zu müssen.
    val onSendState = rememberUpdatedState(onSend)
    val onHintState = rememberUpdatedState(onHint)

    // The permission result only shows a hint and starts nothing, so after granting the user has
    // to press again.
    val permissionLauncher = androidx.activity.compose.rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        onHintState.value(
            if (granted) AppTexte.s(R.string.dmvoice_hold_to_record)
            else AppTexte.s(R.string.dmvoice_mic_denied),
        )
    }

    // While recording unlocked the button grows and turns red; systemGestureExclusion asks the
    // system not to treat drags over it as system gestures, so a left swipe reaches this handler.
    Box(
        modifier = Modifier
            .size(38.dp)
            .systemGestureExclusion()
            .scale(if (ui.recording && !ui.locked) 1.35f else 1f)
            .clip(CircleShape)
            .background(if (ui.recording && !ui.locked) Color(0xFFE5484D) else BwAccent)
            .pointerInput(enabled) {
                // pointerInput is keyed on enabled, so toggling it restarts this block; when
                // disabled it returns at once and presses do nothing.
                if (!enabled) return@pointerInput
                awaitEachGesture {
                    // requireUnconsumed = false accepts the press even if another handler already
                    // consumed it; consuming it keeps parents from reacting.
                    val down = awaitFirstDown(requireUnconsumed = false)
                    val pointerId = down.id
                    val startPos = down.position
                    down.consume()

                    // Without the microphone permission the request is launched and the rest of
                    // the press is swallowed until the finger lifts, with no recording.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) !=
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                        waitForUpOrCancellation()?.consume()
                        return@awaitEachGesture
                    }

                    val session = startVoiceRecording(context, ui, recorderHolder) { onHintState.value(it) }
                    // A null session means start failed and a hint was already shown; the press is
                    // drained until release.
                    if (session == null) {
                        waitForUpOrCancellation()?.consume()
                        return@awaitEachGesture
                    }

                    do {
                        val event = awaitPointerEvent()
                        // Only the pointer that began the gesture is followed; if it is missing
                        // from an event, the loop ends without calling either handler.
                        val change = event.changes.find { it.id == pointerId } ?: break
                        // Offsets are measured from the first touch; negative dx is left and
                        // negative dy is up, since Compose y grows downward.
                        val dx = change.position.x - startPos.x
                        val dy = change.position.y - startPos.y
                        if (change.changedToUp()) {
                            handlePointerUp(ui, session, recorderHolder, dx, dy, lockThresholdPx, cancelThresholdPx, onHintState, onSendState)
                            change.consume()
                            break
                        }
                        // Bewegung konsumieren.
                        change.consume()
                        // Each move updates the drag offsets and may lock or discard while the
                        // finger is still down.
                        handleDrag(ui, session, dx, dy, lockThresholdPx, cancelThresholdPx, onHintState, onSendState)
                    } while (true)
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            Icons.Filled.Mic,
            contentDescription = stringResource(R.string.dmvoice_mic_desc),
            modifier = Modifier.size(20.dp),
            tint = Color.White,
        )
    }
}

/** Aufnahmezeile (Dauer, roter Punkt) mit Gesten-Hinweisen. */
@Composable
fun VoiceRecordingRow(
    ui: VoiceUiState,
    onDiscard: () -> Unit,
    onSendLocked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The locked layout adds delete and send buttons, since release on the mic button no
        // longer ends a locked recording.
        if (ui.locked) {
            IconButton(onClick = onDiscard, modifier = Modifier.size(38.dp)) {
                Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.dmvoice_cancel), tint = Color(0xFFE5484D))
            }
        }
        Box(
            modifier = Modifier
                .size(10.dp)
                .clip(CircleShape)
                .background(Color(0xFFE5484D)),
        )
        Spacer(Modifier.width(8.dp))
        Text(formatVoiceDuration(ui.elapsedMs), color = BwText, fontSize = 14.sp)
        Spacer(Modifier.width(12.dp))
        if (ui.locked) {
            Text(stringResource(R.string.dmvoice_recording), color = BwText2, fontSize = 13.sp, modifier = Modifier.weight(1f))
            IconButton(
                onClick = onSendLocked,
                modifier = Modifier
                    .size(38.dp)
                    .clip(CircleShape)
                    .background(BwAccent),
            ) {
                Icon(Icons.AutoMirrored.Filled.Send, contentDescription = stringResource(R.string.msg_send), tint = Color.White)
            }
        } else {
            // dragX is never positive, so this hint follows the finger only to the left.
            Text(
                stringResource(R.string.dmvoice_swipe_cancel),
                color = BwText2,
                fontSize = 13.sp,
                modifier = Modifier
                    .weight(1f)
                    .offset { IntOffset(ui.dragX.roundToInt(), 0) },
            )
            // The lock icon rises by half the upward drag; e.g. dragY -60 px shifts it 30 px.
            Icon(
                Icons.Filled.Lock,
                contentDescription = stringResource(R.string.dmvoice_slide_lock),
                modifier = Modifier
                    .size(16.dp)
                    .offset { IntOffset(0, (ui.dragY / 2).roundToInt()) },
                tint = BwText2,
            )
            Spacer(Modifier.width(6.dp))
        }
    }
}

/**
 * Aufnahme-Sitzung: zählt die Dauer und sendet nach [VOICE_MAX_MS] automatisch.
 */
@Composable
fun VoiceSession(
    ui: VoiceUiState,
    holder: VoiceRecorderHolder,
    onSend: (File, Long) -> Unit,
    onHint: (String) -> Unit,
) {
    // rememberUpdatedState hält den Lambdas stets die aktuellen Callbacks, ohne den
    // LaunchedEffect-Key (recording) auslösen zu müssen.
    val onSendState = rememberUpdatedState(onSend)
    val onHintState = rememberUpdatedState(onHint)
    // Keyed on ui.recording; the loop runs only while recording is true and stops when the holder
    // has no recorder.
    LaunchedEffect(ui.recording) {
        while (ui.recording) {
            val rec = holder.recorder ?: break
            // Elapsed time is the wall clock minus rec.startedAt; e.g. startedAt 10_000 and now
            // 310_000 give 300_000, which reaches VOICE_MAX_MS.
            ui.elapsedMs = System.currentTimeMillis() - rec.startedAt
            if (ui.elapsedMs >= VOICE_MAX_MS) {
                // true is the send flag; with 200 ms ticks the limit can be passed by up to one
                // tick before this runs.
                val result = holder.finish(ui, true)
                if (result != null) onSendState.value(result.first, result.second)
                onHintState.value(AppTexte.s(R.string.dmvoice_max_reached))
                break
            }
            delay(200)
        }
    }
    // Leaving composition finishes the recording without sending, so it is discarded.
    DisposableEffect(Unit) {
        onDispose { holder.finish(ui, senden = false) }
    }
}

/** Formatiert Millisekunden als m:ss (z. B. 1:28). */
fun formatVoiceDuration(ms: Long): String {
    // Integer division truncates to whole seconds and negatives clamp to 0; 59_999 ms gives 0:59,
    // and an hour gives 60:00 because minutes never roll into hours.
    val total = (ms / 1000).coerceAtLeast(0)
    return "${total / 60}:${(total % 60).toString().padStart(2, '0')}"
}

/** Startet die Aufnahme über [holder]; null (mit Hinweis), wenn sie nicht starten konnte. */
private fun startVoiceRecording(
    context: Context,
    ui: VoiceUiState,
    holder: VoiceRecorderHolder,
    onHint: (String) -> Unit,
): VoiceRecorderHolder? {
    if (!holder.start(context, ui)) {
        onHint(AppTexte.s(R.string.dmvoice_record_start_failed))
        return null
    }
    // The holder itself is returned as the session, so callers' session and holder are the same
    // object.
    return holder
}

/**
 * Ziehen während der Aufnahme: nur nach links und oben zählt. Über [lockPx] nach oben sperrt die
 * Aufnahme (freihändig), über [cancelPx] nach links verwirft sie.
 */
private fun handleDrag(
    ui: VoiceUiState,
    session: VoiceRecorderHolder,
    dx: Float,
    dy: Float,
    lockPx: Float,
    cancelPx: Float,
    onHint: State<(String) -> Unit>,
    onSend: State<(File, Long) -> Unit>,
) {
    if (!ui.recording || ui.locked) return
    // Positive movement is clamped to 0, so the row shows only leftward and upward drag.
    ui.dragX = if (dx > 0f) 0f else dx
    ui.dragY = if (dy > 0f) 0f else dy
    when {
        // Lock is checked first, so a drag past both thresholds locks rather than discards; e.g.
        // with lockPx 210, dy -220 locks and resets the offsets.
        dy < -lockPx -> {
            ui.locked = true
            ui.dragX = 0f
            ui.dragY = 0f
        }
        // E.g. with cancelPx 330, dx -340 discards while the finger is still down.
        dx < -cancelPx -> {
            session.finish(ui, senden = false)
            onHint.value(AppTexte.s(R.string.dmvoice_discarded))
        }
    }
}

/**
 * Loslassen: eine gesperrte Aufnahme läuft weiter; sonst wird verworfen (weit nach links) oder
 * gesendet, zu kurze Aufnahmen melden einen Hinweis.
 */
private fun handlePointerUp(
    ui: VoiceUiState,
    session: VoiceRecorderHolder,
    recorderHolder: VoiceRecorderHolder,
    dx: Float,
    dy: Float,
    lockPx: Float,
    cancelPx: Float,
    onHint: State<(String) -> Unit>,
    onSend: State<(File, Long) -> Unit>,
) {
    // A locked recording is left running on release, and nothing happens when no recording is
    // active.
    if (!ui.recording || ui.locked) return
    // The release position is checked against the same cancel threshold used while dragging.
    val verwerfen = dx < -cancelPx
    // finish sends unless discarding; a null result while sending is reported as too short.
    val ergebnis = recorderHolder.finish(ui, senden = !verwerfen)
    when {
        verwerfen -> onHint.value(AppTexte.s(R.string.dmvoice_discarded))
        ergebnis == null -> onHint.value(AppTexte.s(R.string.dmvoice_too_short))
        else -> onSend.value(ergebnis.first, ergebnis.second)
    }
}
