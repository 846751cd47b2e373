package de.quaririx.app.ui.gifts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier

/**
 * Streamer-FX-Ebene für EINEN Sticker.
 *
 * • Aus → nichts wird gerendert, der Sticker verschwindet; [onDone] wird trotzdem gemeldet.
 * • An (oder unbekannt) → die Sticker-Overlay.
 * • [pausiert] → nichts wird dargestellt.
 */
@Composable
fun StreamFxEbene(
    event: PlatformStickerEvent?,
    roomId: String?,
    pausiert: Boolean,
    modifier: Modifier = Modifier,
    onDone: (Long) -> Unit
) {
    if (event == null) return
    val an = rememberStreamFxAn(roomId)
    // rememberUpdatedState lets the effect and the overlay callback call the latest onDone without
    // restarting when the caller passes a new lambda.
    val fertig = rememberUpdatedState(onDone)
    // Null (unknown) counts as on; only an explicit off skips the overlay, and the effect keyed on
    // event.id reports done once per sticker.
    if (!StreamFxLogik.erlaubt(an)) {
        // Aus: Sticker weg – Lebenszyklus trotzdem beenden.
        LaunchedEffect(event.id) { fertig.value(event.id) }
        return
    }
    // While paused, onDone is not reported, so the sticker stays pending until unpaused.
    if (pausiert) return // pausiert: nichts darstellen
    PlatformStickerWebViewOverlay(event = event, modifier = modifier) {
        fertig.value(event.id)
    }
}

/** Liefert den StreamFX-Stand des Raums; null = unbekannt. */
@Composable
fun rememberStreamFxAn(roomId: String?): Boolean? {
    val stand by StreamFxZentrale.stand.collectAsState()
    // Same normalisation as StreamFxZentrale; a null roomId gives "", which is never stored, so it
    // reads as unknown.
    return stand[roomId?.trim()?.lowercase().orEmpty()]
}
