/*
 * Builds the editor's voice-over sheet and the two functions that start and end a recording. The
 * composable class draws a start-position slider for videos, a record/stop button, one row per
 * recorded voice, and option rows for subtitles, original volume and effect range. It holds no
 * state of its own: the Compose state objects passed in are shared with aufnahmeStarten and
 * aufnahmeEnde, and a non-null recorder means a recording is running. aufnahmeStarten writes the
 * start position and the allowed length into aufnahmeStart and aufnahmeMax before it sets
 * recorder. aufnahmeEnde reads them back to build the new Stimme, which is handed on through
 * onTon.
 */
package de.quaririx.app.ui.editor

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.kamera.KameraFarben
import de.quaririx.app.ui.screens.chats.VoiceRecorder
import de.quaririx.app.ui.screens.chats.formatVoiceDuration

/**
 * Inhalt des Stimme-Sheets.
 */
internal class StimmeBlattContent(
    private val istVideo: Boolean,
    private val dauerMs: Long,
    private val steuerung: VideoSteuerung?,
    private val ctx: android.content.Context,
    private val onAufnahme: (Uri?) -> Unit,
    private val onTon: (de.quaririx.app.editor.TonEinstellung) -> Unit,
    private val aktuell: androidx.compose.runtime.State<de.quaririx.app.editor.TonEinstellung>,
    private val spieler: MutableList<android.media.MediaPlayer>,
    private val mikroFrage: androidx.activity.compose.ManagedActivityResultLauncher<String, Boolean>,
    private val ton: de.quaririx.app.editor.TonEinstellung,
    private val startMs: androidx.compose.runtime.MutableLongState,
    private val recorder: androidx.compose.runtime.MutableState<VoiceRecorder?>,
    private val vorschau: androidx.compose.runtime.MutableState<Boolean>,
    private val laufzeit: androidx.compose.runtime.MutableLongState,
    private val aufnahmeStart: androidx.compose.runtime.MutableLongState,
    private val aufnahmeMax: androidx.compose.runtime.MutableLongState,
    private val onSchliessen: () -> Unit,
) {
    /**
     * The visible values come from the constructor snapshot ton. Every change callback instead
     * builds a modified copy of aktuell.value at click time and passes it to onTon, so edits start
     * from the current settings and not the snapshot.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Column(
            Modifier.fillMaxWidth().navigationBarsPadding().padding(horizontal = 16.dp).padding(bottom = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Text("🎙 ${stringResource(R.string.ed_vo_titel)}", fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
            Text(stringResource(if (istVideo) R.string.ed_vo_hinweis_video else R.string.ed_vo_hinweis_foto), color = Color.White.copy(alpha = 0.75f), fontSize = 14.sp)

            // The slider shows only for videos longer than one second, and its range stops one
            // second before the end. For a 5000 ms video, starts run from 0 to 4000 ms, which
            // always leaves the 1000 ms minimum window that aufnahmeStarten checks for.
            if (istVideo && dauerMs > 1000) {
                Text(
                    stringResource(R.string.ed_vo_start_bei, formatVoiceDuration(startMs.longValue)),
                    color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp, fontWeight = FontWeight.Bold,
                )
                // The value is clamped so a stored startMs outside the range cannot break the
                // slider. Dragging turns preview off, then pauses and seeks the player so the
                // frame at the new start shows. The slider is disabled while recording.
                Slider(
                    value = startMs.longValue.toFloat().coerceIn(0f, (dauerMs - 1000).toFloat()),
                    onValueChange = { v ->
                        startMs.longValue = v.toLong(); vorschau.value = false
                        steuerung?.player?.apply { pause(); seekTo(startMs.longValue) }
                    },
                    valueRange = 0f..(dauerMs - 1000).toFloat(),
                    enabled = recorder.value == null,
                    colors = SliderDefaults.colors(
                        thumbColor = KameraFarben.lilaHell,
                        activeTrackColor = KameraFarben.lila,
                    ),
                    modifier = Modifier.semantics { contentDescription = AppTexte.s(R.string.ed_vo_startpunkt) },
                )
            }

            // Recording state comes only from recorder being non-null, and the button label and
            // colours follow it.
            val imAufnahme = recorder.value != null
            val stopLabel = if (imAufnahme)
                stringResource(R.string.ed_vo_stopp, formatVoiceDuration(laufzeit.longValue))
            else stringResource(R.string.ed_vo_aufnehmen)
            Row(
                Modifier
                    .fillMaxWidth().heightIn(min = 64.dp).clip(RoundedCornerShape(20.dp))
                    .background(if (imAufnahme) Color(0xFFB91C1C) else Color(0x597F1D1D))
                    .border(1.dp, Color(0x8CF87171), RoundedCornerShape(20.dp))
                    .clickable(role = Role.Button) {
                        // A click does one thing, in priority order: stop a running preview, else
                        // stop and save a running recording, else request microphone permission if
                        // it is missing (nothing starts on that click), else start recording.
                        if (vorschau.value) { vorschau.value = false }
                        else if (imAufnahme) {
                            aufnahmeEnde(ctx, onAufnahme, onTon, recorder, steuerung, startMs, aktuell, aufnahmeStart, aufnahmeMax, true)
                        } else if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED
                        ) mikroFrage.launch(Manifest.permission.RECORD_AUDIO)
                        else aufnahmeStarten(ctx, istVideo, dauerMs, steuerung, aktuell, startMs, vorschau, spieler, aufnahmeStart, aufnahmeMax, laufzeit, recorder)
                    }
                    .semantics { contentDescription = stopLabel },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The indicator is a white rounded square while recording and a red circle
                // otherwise.
                Box(Modifier.size(22.dp).clip(if (imAufnahme) RoundedCornerShape(5.dp) else CircleShape).background(if (imAufnahme) Color.White else Color(0xFFEF4444)))
                Spacer(Modifier.width(12.dp))
                Text(stopLabel, fontSize = 17.sp, fontWeight = FontWeight.ExtraBold)
            }

            if (ton.stimmen.isEmpty()) Text(
                stringResource(R.string.ed_vo_keine), color = Color.White.copy(alpha = 0.6f),
                fontSize = 14.sp, modifier = Modifier.padding(vertical = 4.dp),
            )
            // Each row shows the voice's time span from startMs to startMs + hoerbarMs. For
            // example, startMs 3000 with hoerbarMs 4500 shows the range from 3 s to 7.5 s as
            // formatted by formatVoiceDuration.
            for (st in ton.stimmen) {
                Row(
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(KameraFarben.glasDunkel).border(1.dp, KameraFarben.glasRand, RoundedCornerShape(14.dp)).padding(start = 12.dp, top = 2.dp, end = 4.dp, bottom = 2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The play button appears only when the voice has a lokalerPfad or a url, and
                    // lokalerPfad wins when both exist. Before abspielen gets that source and the
                    // voice's abMs, preview is turned off and spielerFrei runs on the shared
                    // player list.
                    Text("🎙 ${formatVoiceDuration(st.startMs)} – ${formatVoiceDuration(st.startMs + st.hoerbarMs)}", modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold)
                    (st.lokalerPfad ?: st.url)?.let { quelle ->
                        IconButton(onClick = {
                            vorschau.value = false; spielerFrei(spieler)
                            abspielen(ctx, spieler, quelle, { st.abMs })
                        }) { Icon(Icons.Rounded.PlayArrow, null) }
                    }
                    // Deletion removes the voice by uid from the current settings and is blocked
                    // while a recording runs.
                    IconButton(
                        onClick = { onTon(aktuell.value.ohne(st.uid)) },
                        enabled = recorder.value == null,
                    ) { Icon(Icons.Rounded.Delete, null) }
                }
            }

            // The subtitle choice appears only when voices exist; index 1 means on.
            if (ton.stimmen.isNotEmpty()) {
                WahlZeile(
                    stringResource(R.string.ed_vo_untertitel),
                    listOf(stringResource(R.string.ed_vo_aus), stringResource(R.string.ed_vo_an)),
                    if (ton.untertitel) 1 else 0,
                ) { onTon(aktuell.value.copy(untertitel = it == 1)) }
            }

            if (istVideo) {
                // Original volume maps to three choices: 1f is normal (0), 0f is off (2), and any
                // other value counts as quieter (1). Choosing quieter stores 0.25f, so a stored
                // 0.5f shows as quieter and becomes 0.25f if picked again.
                val idx = when { ton.original == 1f -> 0; ton.original == 0f -> 2; else -> 1 }
                WahlZeile(
                    stringResource(R.string.ed_vo_original),
                    listOf(stringResource(R.string.ed_vo_normal), stringResource(R.string.ed_vo_leiser), stringResource(R.string.ed_vo_aus)),
                    idx,
                ) {
                    onTon(aktuell.value.copy(original = when (it) { 0 -> 1f; 2 -> 0f; else -> 0.25f }))
                }
                // Index 0 stores TonWirkung.STIMME and index 1 stores TonWirkung.GANZ.
                WahlZeile(
                    stringResource(R.string.ed_vo_wirkt),
                    listOf(stringResource(R.string.ed_vo_beim_sprechen), stringResource(R.string.ed_vo_ganzes_video)),
                    if (ton.wirkung == de.quaririx.app.editor.TonWirkung.STIMME) 0 else 1,
                ) {
                    onTon(aktuell.value.copy(wirkung = if (it == 0) de.quaririx.app.editor.TonWirkung.STIMME else de.quaririx.app.editor.TonWirkung.GANZ))
                }
            }

            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.End),
                verticalAlignment = Alignment.Top,
            ) {
                // Preview is offered when any voice has a playable source. For a video it is also
                // offered when the effect covers the whole video with an original volume other
                // than 1f, so a muted video with no voices can still be previewed.
                val hatAnhoerbar = ton.stimmen.any { it.lokalerPfad != null || it.url != null }
                        || (istVideo && ton.wirkung == de.quaririx.app.editor.TonWirkung.GANZ && ton.original != 1f)
                // Toggles preview on and off and is disabled while recording.
                OutlinedButton(
                    onClick = { vorschau.value = !vorschau.value },
                    enabled = hatAnhoerbar && recorder.value == null,
                ) { Text(stringResource(if (vorschau.value) R.string.ed_vo_vorschau_stop else R.string.ed_vo_vorschau)) }
                // OK first ends any running recording with saving, then closes the sheet. When
                // nothing is recording, aufnahmeEnde returns at once.
                AktionsKnopf(
                    onClick = {
                        aufnahmeEnde(ctx, onAufnahme, onTon, recorder, steuerung, startMs, aktuell, aufnahmeStart, aufnahmeMax, true)
                        onSchliessen()
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = KameraFarben.lila),
                ) { Text(stringResource(R.string.editor_ok)) }
            }
        }
    }
}

/**
 * Beendet die laufende Aufnahme. Gespeichert wird nur mit [speichern] und ab einer Sekunde Laenge;
 * die Dauer wird auf die zulaessige Aufnahmedauer gekappt.
 */
internal fun aufnahmeEnde(
    ctx: android.content.Context,
    onAufnahme: (Uri?) -> Unit,
    onTon: (de.quaririx.app.editor.TonEinstellung) -> Unit,
    recorder: androidx.compose.runtime.MutableState<VoiceRecorder?>,
    steuerung: VideoSteuerung?,
    startMs: androidx.compose.runtime.MutableLongState,
    aktuell: androidx.compose.runtime.State<de.quaririx.app.editor.TonEinstellung>,
    aufnahmeStart: androidx.compose.runtime.MutableLongState,
    aufnahmeMax: androidx.compose.runtime.MutableLongState,
    speichern: Boolean,
) {
    // Returns without effect when no recording runs, so this is harmless to call from OK even when
    // idle.
    val rec = recorder.value ?: return
    // Cleared before stop so a second call returns early instead of stopping twice.
    recorder.value = null
    // stop yields an optional pair: the recorded file and its length in milliseconds.
    val paar = rec.stop(speichern)
    // videoZurueck runs with the chosen start position whether or not the recording is kept.
    videoZurueck(steuerung, startMs.longValue)
    if (speichern) {
        // A recording is kept only if it lasts at least 1000 ms. An 800 ms take falls through: its
        // file is deleted and the too-short toast shows.
        if (paar != null && paar.second >= 1000L) {
            val datei = paar.first
            val dauer = paar.second
            // onAufnahme receives the file URI before onTon receives the settings that include the
            // new voice.
            onAufnahme(Uri.fromFile(datei))
            onTon(
                aktuell.value.mitStimme(
                    de.quaririx.app.editor.Stimme(datei.absolutePath, null, aufnahmeStart.longValue, minOf(dauer, aufnahmeMax.longValue))
                )
            )
            return
        }
        // This runs when saving was requested but the result was missing or too short; a null pair
        // skips the delete but still shows the toast. With speichern false, neither happens.
        paar?.first?.delete()
        android.widget.Toast.makeText(ctx, AppTexte.s(R.string.ed_vo_zu_kurz), android.widget.Toast.LENGTH_SHORT).show()
    }
}

/** Startet eine Aufnahme: hoechstens 10 Stimmen, je hoechstens 60 s und mindestens 1 s Platz. */
internal fun aufnahmeStarten(
    ctx: android.content.Context,
    istVideo: Boolean,
    dauerMs: Long,
    steuerung: VideoSteuerung?,
    aktuell: androidx.compose.runtime.State<de.quaririx.app.editor.TonEinstellung>,
    startMs: androidx.compose.runtime.MutableLongState,
    vorschau: androidx.compose.runtime.MutableState<Boolean>,
    spieler: MutableList<android.media.MediaPlayer>,
    aufnahmeStart: androidx.compose.runtime.MutableLongState,
    aufnahmeMax: androidx.compose.runtime.MutableLongState,
    laufzeit: androidx.compose.runtime.MutableLongState,
    recorder: androidx.compose.runtime.MutableState<VoiceRecorder?>,
) {
    // No more than ten voices are allowed; the eleventh attempt only shows a toast.
    if (aktuell.value.stimmen.size >= 10) {
        android.widget.Toast.makeText(ctx, AppTexte.s(R.string.ed_vo_max), android.widget.Toast.LENGTH_SHORT).show()
        return
    }
    // On a video the voice starts at the slider position. On a photo it is appended at the current
    // endeMs.
    val ab = if (istVideo) startMs.longValue else aktuell.value.endeMs
    // The window is capped at 60 s and at the time left after the start position.
    val max = minOf(60000L, (if (istVideo) dauerMs else 60000L) - ab)
    if (max < 1000L) {
        android.widget.Toast.makeText(
            ctx,
            AppTexte.s(if (istVideo) R.string.ed_vo_kein_platz else R.string.ed_vo_max),
            android.widget.Toast.LENGTH_SHORT,
        ).show()
        return
    }
    // Preview is stopped and spielerFrei runs before the microphone is opened.
    vorschau.value = false
    spielerFrei(spieler)
    val rec = VoiceRecorder(ctx)
    // If the recorder fails to start, no shared state has been changed yet.
    if (!rec.start()) {
        android.widget.Toast.makeText(ctx, AppTexte.s(R.string.ed_vo_mikro_fehlt), android.widget.Toast.LENGTH_SHORT).show()
        return
    }
    // The window values are set before recorder, so the UI and aufnahmeEnde see a complete setup
    // once recorder turns non-null. laufzeit is reset so the button label starts from zero.
    aufnahmeStart.longValue = ab
    aufnahmeMax.longValue = max
    laufzeit.longValue = 0L
    recorder.value = rec
    // Das Video laeuft stumm ab der Aufnahmeposition mit.
    steuerung?.player?.let { player ->
        player.repeatMode = androidx.media3.common.Player.REPEAT_MODE_OFF
        player.volume = 0f
        player.seekTo(ab)
        player.play()
    }
}
