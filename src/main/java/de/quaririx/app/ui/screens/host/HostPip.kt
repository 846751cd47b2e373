package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import de.quaririx.app.pip.PipAktion
import de.quaririx.app.pip.PipArt
import de.quaririx.app.pip.PipQuelle
import de.quaririx.app.pip.PipQuelleMelden
import de.quaririx.app.pip.rememberImPip
import de.quaririx.app.streaming.LiveStreamService
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.streaming.StreamSession.StreamState
import kotlinx.coroutines.flow.first

/**
 * Meldet den laufenden Sendebetrieb als Bild-im-Bild-Quelle und hält den
 * [LiveStreamService] passend zum Stream-Status am Laufen. Mikro und Beenden am
 * Fenster schalten Stumm und Beenden am Sender.
 *
 * Der Rückgabewert sagt, ob die Vorschau gerade im Bild-im-Bild-Fenster liegt.
 */
@Composable
fun HostPip(
    streamSession: StreamSession,
    onBeenden: () -> Unit,
): Boolean {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    val streamState by streamSession.state.collectAsState()
    val micMuted by streamSession.isMicMuted.collectAsState()
    val aktiv = streamState == StreamState.LIVE || streamState == StreamState.RECONNECTING
    // Lets the handler that is registered once below call the latest onBeenden without registering
    // again.
    val aktuellesOnBeenden by rememberUpdatedState(onBeenden)

    // Der Dienst wird erst gestartet, wenn der Lebenszyklus mindestens STARTED
    // erreicht hat; ohne aktiven Stream wird er gestoppt.
    LaunchedEffect(aktiv) {
        if (!aktiv) {
            LiveStreamService.stoppen(context.applicationContext)
            return@LaunchedEffect
        }
        // Suspends until STARTED. If aktiv changes first, the effect is cancelled and the service
        // is never started.
        owner.lifecycle.currentStateFlow.first { it.isAtLeast(Lifecycle.State.STARTED) }
        LiveStreamService.starten(context.applicationContext)
    }

    // Der Dienst ruft beim Beenden stets den aktuellen Rückruf auf. Beim Verlassen
    // wird der Rückruf nur entfernt, wenn er noch dieser ist.
    val beendenSchluessel = remember { Any() }
    // The remembered key makes this effect run once for as long as HostPip stays in composition.
    DisposableEffect(beendenSchluessel) {
        val handler: () -> Unit = { aktuellesOnBeenden() }
        LiveStreamService.beendenHandler = handler
        onDispose {
            // A later registration may already have replaced the handler, so only this one is
            // cleared.
            if (LiveStreamService.beendenHandler == handler) LiveStreamService.beendenHandler = null
        }
    }

    val quelle = if (aktiv) {
        PipQuelle(
            art = PipArt.HOST,
            id = "host",
            stumm = micMuted,
        )
    } else {
        // A null source withdraws the picture-in-picture registration outside LIVE and
        // RECONNECTING.
        null
    }

    PipQuelleMelden(quelle) { aktion ->
        when (aktion) {
            // The new mute state comes back through micMuted and updates stumm in the source.
            PipAktion.MIKRO -> streamSession.toggleMic()

            PipAktion.BEENDEN -> {
                // Medien sofort abschalten, dann das Beenden beim Dienst anfordern.
                streamSession.liveKitHost.medienSofortAus()
                LiveStreamService.beendenAnfordern(context.applicationContext)
            }

            else -> Unit
        }
    }

    // Die Vorschau wird nur über alles gelegt, solange das Bild-im-Bild-Fenster aktiv ist.
    val imFenster = aktiv && rememberImPip()

    LaunchedEffect(imFenster) {
        streamSession.liveKitHost.vorschauUeberAllem(imFenster)
    }

    // Beim Verlassen des Bildschirms wird die Vorschau wieder normal eingeordnet.
    DisposableEffect(Unit) {
        onDispose {
            streamSession.liveKitHost.vorschauUeberAllem(false)
        }
    }

    return imFenster
}
