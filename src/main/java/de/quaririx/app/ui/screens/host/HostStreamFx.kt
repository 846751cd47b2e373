package de.quaririx.app.ui.screens.host

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.gifts.PlatformStickerPickerSheet

/** Das Werkzeug „Sticker“ im Untermenü des Hosts: öffnet seine Sticker mit dem Streamer-FX-Schalter ([HostStreamFxBlatt]). */
@Composable
internal fun streamFxWerkzeug(onOeffnen: () -> Unit): LiveTool =
    LiveTool(icon = Icons.Filled.AutoAwesome, label = stringResource(R.string.ed_reiter_sticker), tint = Color(0xFFFF8AD8), onClick = onOeffnen)

/**
 * Sticker und Streamer-FX des Hosts: ein gewählter Sticker geht wie der eines Zuschauers als Stream-Effekt in
 * den Raum; der Schalter der Auswahl ist der seines Raums (MediasoupSignaling.streamFxSchalten). Dessen Stand
 * (StreamFxZentrale) liest jeder Bildschirm im Raum: aus, zeigt keiner die Sticker.
 */
@Composable
internal fun HostStreamFxBlatt(session: StreamSession, offen: MutableState<Boolean>) {
    if (!offen.value) return
    PlatformStickerPickerSheet(
        title = stringResource(R.string.ed_reiter_sticker),
        subtitle = stringResource(R.string.hostbody_fx_subtitle),
        footer = null,
        onSticker = { p ->
            val sekunden = (p.durationMs / 1000).coerceAtLeast(1)
            session.signaling.emitStreamEffect("platform_${p.slug}", p.label, p.icon, p.colorHex, sekunden * 1000, 2, p.slug)
        },
        onDismiss = { offen.value = false },
        streamFxKey = session.currentRoomId,
        onStreamFx = session.signaling::streamFxSchalten,
    )
}
