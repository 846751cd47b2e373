/*
 * Records voice clips for a video or a clip sequence, saves each clip at its start time into the
 * TonEinstellung through onTon, and plays a preview of video and voices together. The recorder
 * state is non-null only while recording; its identity keys a polling effect that counts the
 * runtime and stops the recording automatically. The vorschau flag keys a second effect that
 * drives playback and starts each voice in a pooled MediaPlayer. A recording starts only through
 * the permission launcher. Every end path resets the video with videoZurueck. WahlZeile is a
 * separate row of selectable pills.
 */
package de.quaririx.app.ui.editor

import android.Manifest
import android.media.MediaPlayer
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Mic
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Stop
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.Player
import de.quaririx.app.R
import de.quaririx.app.editor.Stimme
import de.quaririx.app.editor.TonEinstellung
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.kamera.KameraFarben
import de.quaririx.app.ui.screens.chats.VoiceRecorder
import kotlinx.coroutines.delay

/**
 * Blatt fuer die Voiceover-Aufnahme: nimmt Stimmen auf, legt sie an ihrer Zeit in die
 * [TonEinstellung] und spielt in der Vorschau Video und Stimmen gemeinsam ab.
 */
@Composable
fun StimmeBlatt(
    istVideo: Boolean,
    ton: TonEinstellung,
    dauerMs: Long,
    steuerung: VideoSteuerung?,
    onTon: (TonEinstellung) -> Unit,
    /** Erhaelt den Pfad jeder gespeicherten Aufnahme. */
    onAufnahme: (String) -> Unit = {},
    onSchliessen: () -> Unit,
) {
    val ctx = LocalContext.current
    // Immer die neueste Einstellung, auch aus laufenden Effekten heraus.
    val aktuell by rememberUpdatedState(ton)
    // Beim Video die Kopfposition beim Oeffnen des Blatts.
    var startMs by remember {
        // Read once on first composition: a negative position becomes 0, and a missing controller
        // or player gives 0. Recording and every reset return to this position.
        mutableLongStateOf(steuerung?.player?.currentPosition?.coerceAtLeast(0L) ?: 0L)
    }
    // Non-null exactly while recording. Changing it restarts the runtime effect and switches the
    // mic button's colour and click action.
    var recorder by remember { mutableStateOf<VoiceRecorder?>(null) }
    // Timeline position where the current clip will be placed.
    var aufnahmeStart by remember { mutableLongStateOf(0L) }
    // Cap for the current clip in ms; both the stop check and the stored duration use it.
    var aufnahmeMax by remember { mutableLongStateOf(0L) }
    // Elapsed ms of the current recording, updated about every 100 ms by the runtime effect.
    var laufzeit by remember { mutableLongStateOf(0L) }
    var vorschau by remember { mutableStateOf(false) }
    // Players created by abspielen during preview. spielerFrei releases them all and empties the
    // list.
    val spieler = remember { mutableListOf<MediaPlayer>() }

    /**
     * Beendet die laufende Aufnahme. Gespeichert wird nur mit [speichern] und ab einer Sekunde Laenge;
     * die Dauer wird auf die zulaessige Aufnahmedauer gekappt.
     */
    fun aufnahmeEnde(speichern: Boolean) {
        // Does nothing when no recording is running, so dismissing the sheet can always call this.
        // Clearing recorder before stop makes the identity check in the runtime loop fail on its
        // next pass.
        val rec = recorder ?: return
        recorder = null
        val paar = rec.stop(speichern)
        videoZurueck(steuerung, startMs)
        if (speichern) {
            // Example: a clip reported at 800 ms is rejected, its file is deleted and the
            // too-short toast is shown. A null result shows the toast as well.
            if (paar != null && paar.second >= 1000L) {
                val datei = paar.first
                val dauer = paar.second
                onAufnahme(datei.absolutePath)
                // The stored length is clamped to aufnahmeMax. For example, a reported 60,120 ms
                // against a cap of 60,000 is saved as 60,000.
                onTon(
                    aktuell.mitStimme(
                        Stimme(datei.absolutePath, null, aufnahmeStart, minOf(dauer, aufnahmeMax))
                    )
                )
                return
            }
            paar?.first?.delete()
            Toast.makeText(ctx, AppTexte.s(R.string.ed_vo_zu_kurz), Toast.LENGTH_SHORT).show()
        }
    }

    /** Startet eine Aufnahme: hoechstens 10 Stimmen, je hoechstens 60 s und mindestens 1 s Platz. */
    fun aufnahmeStarten() {
        // At most 10 voices per setting; the eleventh attempt only shows a toast.
        if (aktuell.stimmen.size >= 10) {
            Toast.makeText(ctx, AppTexte.s(R.string.ed_vo_max), Toast.LENGTH_SHORT).show()
            return
        }
        // A video clip starts where the playhead was when the sheet opened; otherwise it is
        // appended after the current end of the voices.
        val ab = if (istVideo) startMs else aktuell.endeMs
        // Example: video length 45,000 and startMs 30,000 give a cap of 15,000. Without video and
        // endeMs 59,500, the cap is 500, so the start is refused.
        val max = minOf(60000L, (if (istVideo) dauerMs else 60000L) - ab)
        if (max < 1000L) {
            Toast.makeText(
                ctx,
                AppTexte.s(if (istVideo) R.string.ed_vo_kein_platz else R.string.ed_vo_max),
                Toast.LENGTH_SHORT,
            ).show()
            return
        }
        // Stops the preview and frees its players before the mic opens. recorder is assigned in
        // this same pass, so the preview's finally block sees it non-null and leaves the muted
        // video running.
        vorschau = false
        spielerFrei(spieler)
        val rec = VoiceRecorder(ctx)
        if (!rec.start()) {
            Toast.makeText(ctx, AppTexte.s(R.string.ed_vo_mikro_fehlt), Toast.LENGTH_SHORT).show()
            return
        }
        // These values are only set once the recorder has really started; a failed start leaves
        // the old state untouched.
        aufnahmeStart = ab
        aufnahmeMax = max
        laufzeit = 0L
        recorder = rec
        // Das Video laeuft stumm ab der Aufnahmeposition mit.
        steuerung?.player?.let { player ->
            player.repeatMode = Player.REPEAT_MODE_OFF
            // Muted so the original sound is not recorded with the voice, and seeked to ab so
            // picture and clip line up.
            player.volume = 0f
            player.seekTo(ab)
            player.play()
        }
    }

    // Mikrofonrecht anfragen; ohne Recht kein Start, mit klarer Meldung.
    val launcher = rememberLauncherForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            // The only path to aufnahmeStarten; the mic button goes through this launcher every
            // time.
            aufnahmeStarten()
        } else Toast.makeText(ctx, AppTexte.s(R.string.ed_vo_mikro_fehlt), Toast.LENGTH_SHORT).show()
    }

    // Laufzeit der Aufnahme mitzaehlen; bei Erreichen der Hoechstdauer oder am Videoende speichern.
    LaunchedEffect(recorder) {
        // Restarts whenever recorder changes; a null recorder ends the effect at once.
        val rec = recorder ?: return@LaunchedEffect
        // Leaves the loop as soon as the recorder is replaced or cleared, for example by a tap
        // that saves.
        while (recorder === rec) {
            // Measured on the wall clock from the recorder's own start time.
            laufzeit = System.currentTimeMillis() - rec.startedAt
            val videoEnde = steuerung?.player?.playbackState == Player.STATE_ENDED
            // Example: with a cap of 15,000 ms, the loop saves automatically at the first tick at
            // or past 15,000. A video that reaches its end saves earlier.
            if (laufzeit >= aufnahmeMax || videoEnde) {
                aufnahmeEnde(true)
                break
            }
            delay(100)
        }
    }

    // Vorschau: Video (oder eine Uhr) von vorn laufen lassen und jede Stimme in ihrem Fenster starten.
    LaunchedEffect(vorschau) {
        // Toggling vorschau restarts this effect. Setting it false cancels the running loop and
        // jumps to the finally block.
        if (!vorschau) return@LaunchedEffect
        // Snapshot of the settings: changes made during the run do not affect it.
        val einstellung = aktuell
        // One flag per voice, so each voice starts at most once per run.
        val gestartet = BooleanArray(einstellung.stimmen.size)
        val player = steuerung?.player
        // Without a video, the run ends 300 ms after the last voice ends.
        val endeMs = if (istVideo) dauerMs else einstellung.endeMs + 300
        if (player != null) {
            player.repeatMode = Player.REPEAT_MODE_OFF
            player.seekTo(0L)
            player.volume = einstellung.gainBei(0L)
            player.play()
        }
        val zeit0 = System.currentTimeMillis()
        try {
            while (vorschau) {
                // Without a player, the time is counted from zeit0 instead.
                val videoMs = player?.currentPosition ?: (System.currentTimeMillis() - zeit0)
                if (player != null) {
                    player.volume = einstellung.gainBei(videoMs).coerceIn(0f, 1f)
                }
                einstellung.stimmen.forEachIndexed { i, s ->
                    val pfad = s.lokalerPfad ?: s.url
                    // A voice starts only inside its audible window [startMs, startMs + hoerbarMs)
                    // and only if it has a local path or a URL.
                    if (!gestartet[i] && videoMs >= s.startMs && videoMs < s.startMs + s.hoerbarMs && pfad != null) {
                        gestartet[i] = true
                        // The offset is computed only when the file is ready. Example: startMs
                        // 2,000, abMs 500, ready at video 2,300 means seek to 800 in the file.
                        // null means the run has stopped or the window has passed.
                        abspielen(ctx, spieler, pfad) {
                            // Erst beim Fertigladen die Position bestimmen, an der die Stimme jetzt steht.
                            val videoJetzt = player?.currentPosition
                                ?: (System.currentTimeMillis() - zeit0)
                            if (vorschau && videoJetzt < s.startMs + s.hoerbarMs) {
                                s.abMs + (videoJetzt - s.startMs).coerceAtLeast(0L)
                            } else null
                        }
                    }
                }
                // Ends 30 ms before endeMs, or when the player reports STATE_ENDED.
                if (videoMs >= endeMs - 30 || (player != null && player.playbackState == Player.STATE_ENDED)) break
                delay(50)
            }
            // A natural end resets the toggle, so the button shows play again.
            vorschau = false
        } finally {
            // Runs both on a natural end and on cancellation.
            spielerFrei(spieler)
            // A recording that has just started keeps its video running.
            if (recorder == null) videoZurueck(steuerung, startMs)
        }
    }

    // Runs when the sheet leaves composition: any recording is discarded without saving, and
    // players and video are reset.
    DisposableEffect(Unit) {
        onDispose {
            // Beim Verlassen eine laufende Aufnahme verwerfen und die Wiedergabe zuruecksetzen.
            recorder?.stop(false)
            recorder = null
            spielerFrei(spieler)
            videoZurueck(steuerung, startMs)
        }
    }

    // Dismissing discards a running recording before closing.
    LichtvorhangBlatt(
        onDismissRequest = { aufnahmeEnde(false); onSchliessen() },
        containerColor = Color(0xFF120A24), contentColor = Color.White,
    ) {
        Column(Modifier.fillMaxWidth()) {
            Box(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                contentAlignment = Alignment.Center,
            ) {
                Box(
                    modifier = Modifier
                        .size(104.dp)
                        .clip(CircleShape)
                        .background(if (recorder != null) KameraFarben.lila else KameraFarben.glas)
                        .clickable {
                            // While idle, a tap asks for RECORD_AUDIO and the start happens in the
                            // launcher callback; while recording, a tap saves.
                            if (recorder == null) launcher.launch(Manifest.permission.RECORD_AUDIO)
                            else aufnahmeEnde(true)
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        Icons.Rounded.Mic, contentDescription = null,
                        tint = Color.White,
                        modifier = Modifier.size(56.dp))
                }
                if (recorder != null) {
                    // Countdown-Ring: verstrichener Anteil der erlaubten Aufnahmedauer.
                    val anteil = (laufzeit.toFloat() / maxOf(1L, aufnahmeMax).toFloat()).coerceIn(0f, 1f)
                    Canvas(Modifier.size(104.dp)) {
                        // The arc is inset by half the stroke width so the stroke stays inside the
                        // 104 dp circle; -90° starts it at the top.
                        val sw = 4.dp.toPx()
                        drawArc(KameraFarben.lilaHell, -90f, 360f * anteil, false,
                            topLeft = Offset(sw / 2f, sw / 2f),
                            size = Size(size.width - sw, size.height - sw),
                            style = Stroke(width = sw, cap = StrokeCap.Round))
                    }
                }
            }
            if (recorder != null) {
                Spacer(Modifier.height(6.dp))
                // Formats the time as m:ss, for example 65,400 ms → 65 s → "1:05".
                Text(
                    "${(laufzeit / 1000L).toInt() / 60}:${((laufzeit / 1000L).toInt() % 60).toString().padStart(2, '0')}",
                    color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold,
                    modifier = Modifier.align(Alignment.CenterHorizontally))
            } else {
                Spacer(Modifier.height(6.dp))
                IconButton(
                    onClick = { vorschau = !vorschau },
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                ) {
                    Icon(
                        if (vorschau) Icons.Rounded.Stop else Icons.Rounded.PlayArrow,
                        contentDescription = null, tint = Color.White,
                        modifier = Modifier.fillMaxSize())
                }
            }
        }
    }
}

/**
 * Spielt die Datei unter [path] ab; [posteStartMs] liefert beim Fertigladen die Startposition
 * in der Datei, oder null, wenn die Stimme nicht mehr klingen soll.
 */
internal fun abspielen(
    ctx: android.content.Context,
    pool: MutableList<MediaPlayer>,
    path: String,
    posteStartMs: () -> Long?,
) {
    // Eine kaputte Stimmendatei darf die Vorschau nicht abbrechen.
    runCatching {
        val mp = MediaPlayer()
        // If setDataSource throws, the player is released and the error is rethrown to the outer
        // runCatching, so nothing joins the pool.
        runCatching { mp.setDataSource(path) }.onFailure { mp.release() }.getOrThrow()
        mp.setOnPreparedListener { p ->
            val pos = posteStartMs()
            // A null position releases the player at once instead of playing a voice whose window
            // has passed.
            if (pos == null) p.release() else {
                p.seekTo(pos.toInt())
                p.start()
            }
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call a
        // completion callback.
        mp.setOnErrorListener { _, _, _ ->
            Toast.makeText(ctx, AppTexte.s(R.string.ed_vo_render_fehler), Toast.LENGTH_SHORT).show(); true
        }
        // Prepares without blocking the preview loop. The player joins the pool before it is
        // ready, so spielerFrei can also release it while it is still preparing.
        mp.prepareAsync()
        mp
    }.getOrNull()?.let { pool += it }
}

/** Alle MediaPlayer freigeben; Fehler beim Freigeben werden ignoriert. */
internal fun spielerFrei(pool: MutableList<MediaPlayer>) {
    // Each release is guarded on its own, so one failure does not skip the rest; clear then
    // empties the list.
    pool.forEach { runCatching { it.release() } }
    pool.clear()
}

/** Video-Steuerung zuruecksetzen: volle Lautstaerke, Wiederholen, pausiert an der Startposition. */
internal fun videoZurueck(steuerung: VideoSteuerung?, startMs: Long) {
    // Does nothing when there is no controller or no player.
    steuerung?.player?.run {
        volume = 1f
        repeatMode = Player.REPEAT_MODE_ONE
        // Pauses before seeking, so the video waits at startMs instead of playing on.
        pause(); seekTo(startMs)
    }
}

/** Eine Optionszeile: Label (klein, in Grossbuchstaben) und darunter waehlbare Pillen. */
@Composable
internal fun WahlZeile(label: String, optionen: List<String>, waehl: Int, onWahl: (Int) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(
            label.uppercase(), fontSize = 12.sp,
            fontWeight = FontWeight.ExtraBold, color = Color.White.copy(alpha = 0.7f),
        )
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // waehl is an index into optionen; a value outside the list highlights no pill.
            optionen.forEachIndexed { i, txt ->
                val active = i == waehl
                Text(
                    txt,
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .background(if (active) KameraFarben.lila else KameraFarben.glas)
                        .border(
                            1.dp,
                            if (active) KameraFarben.lilaHell else KameraFarben.glasRand,
                            RoundedCornerShape(50),
                        )
                        .clickable(role = Role.RadioButton) { onWahl(i) }
                        .semantics { selected = active }
                        .padding(horizontal = 14.dp, vertical = 8.dp),
                    fontSize = 14.sp,
                    fontWeight = if (active) FontWeight.ExtraBold else FontWeight.Medium,
                )
            }
        }
    }
}
