/*
 * Shows the wave feature and the advent calendar in the host view, both keyed to one room id held
 * in Compose state. A coroutine re-reads that id from the stream session every 1.5 s, so both
 * components recompose when the room changes. Both are placed using the column of
 * `hostHerzleisteAktiv` and are hidden while the chat is open.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import de.quaririx.app.pip.rememberImPip
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.components.advent.AdventKalender
import de.quaririx.app.ui.components.advent.AdventRolle
import de.quaririx.app.ui.components.wellemachen.WelleMachen
import de.quaririx.app.ui.components.wellemachen.WelleMachenRolle
import de.quaririx.app.ui.components.wellemachen.WelleMachenStart
import kotlinx.coroutines.delay

/** Z-Ebene der „Welle machen“-Ebene. */
private const val HOST_WELLE_Z = 121.5f

/**
 * „Welle machen“ und Adventskalender in der Host-Sicht. Der Raum wird alle
 * 1,5 s aus der Session nachgeführt; ohne Raum gilt der eigene Benutzername.
 */
@Composable
fun HostWelleMachenEbene(
    streamSession: StreamSession,
    viewModel: HostStreamViewModel,
    chatOffen: Boolean,
) {
    val roomId =
        remember {
            // The first value may be a blank room id, but the loop replaces it at once because its
            // first pass runs before any delay.
            mutableStateOf(streamSession.currentRoomId ?: viewModel.myUsername)
        }
    // Keyed on the session, so a new session restarts polling; leaving composition cancels the
    // loop at its delay.
    LaunchedEffect(streamSession) {
        while (true) {
            // A null or blank room id falls back to the username.
            val aktuell = streamSession.currentRoomId?.takeIf { it.isNotBlank() } ?: viewModel.myUsername
            if (aktuell != roomId.value) roomId.value = aktuell
            delay(1500)
        }
    }
    // If `welleLaden` returns null, a default start of (false, null, 0, null) is used.
    WelleMachen(
        WelleMachenRolle.HOST,
        roomId.value,
        streamSession.signaling.welleEreignisse,
        { raum -> viewModel.welleLaden(raum) ?: WelleMachenStart(false, null, 0, null) },
        null,
        { hostHerzleisteAktiv.value?.spalteImRoot },
        Modifier.zIndex(HOST_WELLE_Z),
        Modifier.zIndex(HOST_WELLE_KNOPF_Z),
        !chatOffen,
    )

    // The calendar only gets the button layer, and it is also hidden when `rememberImPip()` is
    // true.
    AdventKalender(
        AdventRolle.HOST,
        roomId.value,
        streamSession.signaling.adventEreignisse,
        viewModel::adventLaden,
        streamSession.signaling::adventOeffnen,
        streamSession.signaling::adventZaehler,
        { hostHerzleisteAktiv.value?.spalteImRoot },
        Modifier.zIndex(HOST_WELLE_KNOPF_Z),
        !chatOffen && !rememberImPip(),
    )
}

/** „Welle machen“-Knopf über der übrigen Host-Oberfläche. */
private const val HOST_WELLE_KNOPF_Z = 122.5f
