package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Der Wechsel in die Vollansicht im Live-Feed (JOBS 17): bleibt die Live-Seite ohne Berührung
 * ([StreamFullscreenPlayerTouchTracker] hält die letzte fest), öffnet sie nach zwei Minuten einmal je
 * Raum den Watch-Screen ([StreamFullscreenPlayerAutoFullscreen]); solange [pausiert] (Chat oder
 * Optionen offen), zählt die Zeit nicht.
 */
@Composable
internal fun FeedAutoVollansicht(
    viewModel: StreamFeedViewModel,
    raum: String,
    aktiv: Boolean,
    pausiert: Boolean,
    feedLetzteBeruehrung: LongArray,
    onOpenWatch: (String) -> Unit,
) {
    val feedAutoPause = rememberUpdatedState(pausiert)
    val oeffnen = rememberUpdatedState(onOpenWatch)
    if (!aktiv) return
    LaunchedEffect(raum) {
        StreamFullscreenPlayerAutoFullscreen(feedLetzteBeruehrung, viewModel, raum, { oeffnen.value(it) }, raum, feedAutoPause)(this)
    }
}

/** Jede Berührung des Feeds hält ihre Zeit in [feedLetzteBeruehrung] fest. */
internal fun Modifier.feedBeruehrung(feedLetzteBeruehrung: LongArray): Modifier = pointerInput(feedLetzteBeruehrung) {
    val tracker = StreamFullscreenPlayerTouchTracker(feedLetzteBeruehrung)
    awaitPointerEventScope { with(tracker) { invoke() } }
}
