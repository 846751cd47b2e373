package de.quaririx.app.ui.screens.chats

import java.io.File

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.core.content.ContextCompat
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

/**
 * Halten = aufnehmen, Loslassen = senden · nach links ziehen = verwerfen ·
 * nach oben ziehen = freihändig weiter aufnehmen. Ziehwege nach links/oben sind negativ.
 */
internal suspend fun AwaitPointerEventScope.voiceMicGesture(
    ui: VoiceUiState,
    context: Context,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    recorderHolder: VoiceRecorderHolder,
    lockPx: Float,
    cancelPx: Float,
    currentOnHint: State<(String) -> Unit>,
    currentOnSend: State<(File, Long) -> Unit>,
) {
    val down = awaitFirstDown(requireUnconsumed = false) // nimmt auch schon verbrauchte Downs an
    if (ui.locked) return // freihändige Aufnahme läuft schon
    if (ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.RECORD_AUDIO,
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        return
    }
    if (!recorderHolder.start(context, ui)) {
        currentOnHint.value(AppTexte.s(R.string.dmvoice_record_start_failed))
        return
    }
    down.consume() // ab hier gehört die Press diesem Button, bis zum Loslassen
    var cancelled = false
    while (true) {
        val ev = awaitPointerEvent()
        val ch = ev.changes.firstOrNull { it.id == down.id } ?: break
        if (!ui.recording || !ch.pressed) break // Finger weg oder Aufnahme schon beendet
        val dx = ch.position.x - down.position.x
        val dy = ch.position.y - down.position.y
        // Nur Ziehen nach links und nach oben zählt.
        ui.dragX = if (dx > 0f) 0f else dx
        ui.dragY = if (dy > 0f) 0f else dy
        ch.consume()
        if (dy < -lockPx) {
            ui.locked = true // freihändig, Loslassen ändert nichts mehr
            ui.dragX = 0f
            ui.dragY = 0f
            break
        }
        if (dx < -cancelPx) {
            cancelled = true
            break
        }
    }
    if (ui.locked && ui.recording) return // freihändig: Loslassen beendet nichts
    if (ui.recording) {
        val result = recorderHolder.finish(ui, senden = !cancelled)
        when {
            cancelled ->
                currentOnHint.value(AppTexte.s(R.string.dmvoice_discarded))
            result == null ->
                currentOnHint.value(AppTexte.s(R.string.dmvoice_too_short))
            else ->
                currentOnSend.value(result.first, result.second)
        }
    }
}
