package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composable
import de.quaririx.app.pip.BeiPipFensterZu
import de.quaririx.app.pip.PipAktion
import de.quaririx.app.pip.PipArt
import de.quaririx.app.pip.PipQuelle
import de.quaririx.app.pip.PipQuelleMelden
import de.quaririx.app.pip.rememberImPip

/**
 * Eine Feed-Kachel meldet ihr laufendes Clip-Video als PiP-Quelle.
 * Liefert zugleich, ob wirklich gepippt wird.
 */
@Composable
fun FeedClipPip(
    clipId: String,
    active: Boolean,
    muted: Boolean,
    paused: Boolean,
    onStumm: (Boolean) -> Unit,
    onPausiert: (Boolean) -> Unit,
): Boolean {
    // An inactive tile or a blank clip id yields a null source instead of a clip source.
    val quelle = if (active && clipId.isNotBlank()) PipQuelle(PipArt.CLIP, clipId, muted, paused) else null
    PipQuelleMelden(quelle) { aktion ->
        when (aktion) {
            // The action carries no target state, so the toggle inverts the muted value passed in.
            PipAktion.TON -> onStumm(!muted)
            PipAktion.PAUSE -> onPausiert(!paused)
            PipAktion.MIKRO, PipAktion.BEENDEN -> Unit // nur beim Host-PiP angeboten
        }
        }
    // Gated on active, so an inactive tile returns false even while the app is in
    // picture-in-picture.
    return active && rememberImPip()
}

/**
 * Eine Feed-Kachel meldet einen laufenden Livestream als PiP-Quelle.
 * Liefert zugleich, ob wirklich gepippt wird.
 */
@Composable
fun FeedLivePip(raum: String, active: Boolean, muted: Boolean, onStumm: (Boolean) -> Unit): Boolean {
    val quelle = if (active && raum.isNotBlank()) PipQuelle(PipArt.LIVE, raum, muted) else null
    PipQuelleMelden(quelle) { aktion ->
    when (aktion) {
        PipAktion.TON -> onStumm(!muted)
        PipAktion.PAUSE -> Unit // ein Livestream wird nicht pausiert
        PipAktion.MIKRO, PipAktion.BEENDEN -> Unit // nur beim Host-PiP angeboten
        }
        }
    return active && rememberImPip()
}

/**
 * Meldet den Livestream als PiP-Quelle und reagiert auf "leiser", indem hier selbst
 * der Ton umgeschaltet wird. [onFensterZu] wird über [BeiPipFensterZu] angebunden.
 * Liefert, ob der Zuschauer gerade wirklich pippt.
 */
@Composable
fun WatchPip(
    raum: String,
    muted: Boolean,
    onStumm: (Boolean) -> Unit,
    onFensterZu: () -> Unit,
): Boolean {
    val quelle = raum.takeIf { it.isNotBlank() }?.let { PipQuelle(PipArt.LIVE, it, muted) }
    PipQuelleMelden(quelle) { aktion ->
    when (aktion) {
        PipAktion.TON -> onStumm(!muted) // "leiser" → Ton umschalten
        PipAktion.PAUSE -> Unit // Livestream: kein Pause
        PipAktion.MIKRO, PipAktion.BEENDEN -> Unit // nur beim Host-PiP angeboten
        }
        }
    BeiPipFensterZu(onFensterZu)
    // Unlike the feed tiles, this is not gated on an active flag; a blank room only nulls the
    // source.
    return rememberImPip()
}
