/*
 * Shows the host's top list for the current room in a full-size layer and hides it unless a room
 * is known and the stream is live or reconnecting. The room id is polled into remembered state and
 * the stream state is collected, so a change in either recomposes this layer.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.components.topschenker.TopSchenkerListe
import kotlinx.coroutines.delay

/**
 * Distance from the top edge at which the host's list starts.
 */
val HOST_TOP_SCHENKER_OBEN = 240.dp

/**
 * Top schenker layer for the host, drawn on its own [Modifier.zIndex].
 * It is only shown while the stream is LIVE or RECONNECTING and a room id
 * is bound.
 */
@Composable
fun HostTopSchenkerEbene(streamSession: StreamSession, locked: Boolean, viewOnly: Boolean) {
    // A null room id becomes an empty string, so a missing room reads as blank and hides the
    // layer.
    var raum by remember { mutableStateOf(streamSession.currentRoomId ?: "") }
    // Polls the session's room id and updates the state only when it changed.
    LaunchedEffect(streamSession) {
        while (true) {
            val now = streamSession.currentRoomId ?: ""
            if (now != raum) raum = now
            // The loop stops only when the effect leaves composition or streamSession changes, so
            // a new room appears within about 1.5 seconds.
            delay(1_500)
        }
    }
    val stateLive by streamSession.state.collectAsState()
    val hostLive = stateLive == StreamSession.StreamState.LIVE ||
        stateLive == StreamSession.StreamState.RECONNECTING
    if (raum.isBlank() || !hostLive) return
    Box(
        modifier = Modifier.fillMaxSize().zIndex(121.5f),
        contentAlignment = Alignment.TopStart,
    ) {
        TopSchenkerListe(
            raum = raum,
            sichtbar = !locked && !viewOnly,
            modifier =
                Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 8.dp, top = HOST_TOP_SCHENKER_OBEN),
        )
    }
}

val TOP_SCHENKER_OBEN = 112.dp
