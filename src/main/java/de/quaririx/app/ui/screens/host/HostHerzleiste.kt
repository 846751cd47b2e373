package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.zIndex
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.components.herzleiste.HerzleisteEbene
import de.quaririx.app.ui.components.herzleiste.HerzleisteRolle
import de.quaririx.app.ui.components.herzleiste.HerzleisteZustand
import de.quaririx.app.ui.components.herzleiste.rememberHerzleiste
import de.quaririx.app.ui.screens.watch.HerzenAnzeige
import kotlinx.coroutines.delay

private const val HOST_HERZLEISTE_Z = 122f // Z-Index der Host-Herzleiste

/**
 * Aktuell angemeldeter Zustand der Host-Herzleiste, `null` solange keine Ebene aktiv ist.
 */
val hostHerzleisteAktiv: MutableState<HerzleisteZustand?> = mutableStateOf(null)

/**
 * Ebene der Streamer-Herzleiste: meldet ihren Zustand in [hostHerzleisteAktiv] an und zeichnet
 * die Herzleiste bildschirmfüllend, sofern sie nicht [verborgen] ist.
 */
@Composable
fun HostHerzleisteEbene(
    streamSession: StreamSession,
    viewModel: HostStreamViewModel,
    verborgen: Boolean,
) {
    val zustand = rememberHostHerzleiste(streamSession, viewModel)
    // Registration runs before the early return below, so the state stays registered in
    // hostHerzleisteAktiv even while the layer is hidden.
    DisposableEffect(zustand) {
        hostHerzleisteAktiv.value = zustand
        onDispose {
            // Nur abmelden, wenn inzwischen keine andere Ebene übernommen hat
            if (hostHerzleisteAktiv.value === zustand) {
                hostHerzleisteAktiv.value = null
            }
        }
    }
    if (verborgen) return
    val context = LocalContext.current
    // Keyed on the context, so the hearts load once per context rather than on every
    // recomposition.
    val herzenAnzeigen = remember(context) { HerzenAnzeige.laden(context) }
    Box(Modifier.fillMaxSize().zIndex(HOST_HERZLEISTE_Z)) {
        HerzleisteEbene(zustand, herzenAnzeigen = herzenAnzeigen)
    }
}

/**
 * Herzleiste des Hosts: Raum ist die aktuelle Raum-ID der Session, fehlt sie, der eigene Benutzername.
 */
@Composable
fun rememberHostHerzleiste(
    streamSession: StreamSession,
    viewModel: HostStreamViewModel,
): HerzleisteZustand {
    // Spiegel der letzten effektiven Raum-ID, per Polling aktualisiert.
    val raumLage = remember {
        // The first poll runs immediately, so a blank initial ID is replaced by the username on
        // its first pass.
        mutableStateOf(streamSession.currentRoomId ?: viewModel.myUsername)
    }
    // Keyed on the session, so a new session restarts polling; leaving the composition cancels the
    // coroutine, which is what ends the endless loop.
    LaunchedEffect(streamSession) {
        while (true) {
            // Fehlende oder leere Raum-ID fällt auf den eigenen Benutzernamen zurück.
            val jetzt = streamSession.currentRoomId?.takeIf { it.isNotBlank() } ?: viewModel.myUsername
            if (jetzt != raumLage.value) raumLage.value = jetzt
            // Room changes show up after at most about 1.5 seconds.
            delay(1_500)
        }
    }
    return rememberHerzleiste(
        rolle = HerzleisteRolle.HOST,
        roomId = raumLage.value,
        gesendeteEreignisse = streamSession.signaling.herzEreignisse,
        ladenVersuch = viewModel::herzleisteLaden,
    )
}
