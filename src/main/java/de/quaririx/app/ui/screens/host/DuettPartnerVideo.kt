package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.quaririx.app.data.model.VideoPlayerConfig
import de.quaririx.app.ui.screens.watch.LiveKitNativeViewer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/** Die Player-Konfiguration des Partner-Raums eines Duetts (LiveKit-URL und -Token). */
typealias DuettConfig = VideoPlayerConfig

/**
 * Das Video eines Duett-Partners: holt die Konfiguration seines Raums über [loadConfig] und zeigt
 * ihn über den nativen LiveKit-Zuschauer. Bricht die Verbindung ab oder fehlt ein LiveKit-Token,
 * wird nach [onRetry] (sonst nach 2 s) neu geladen und neu verbunden.
 */
@Composable
fun DuettPartnerVideo(
    roomId: String,
    loadConfig: suspend (String) -> DuettConfig?,
    modifier: Modifier = Modifier,
    onRetry: (suspend (String) -> Unit)? = null,
    isMuted: Boolean = false,
) {
    val laden by rememberUpdatedState(loadConfig)
    val wiederholen by rememberUpdatedState(onRetry)
    // Zählt die Versuche für diesen Raum; jeder neue Versuch lädt und verbindet frisch.
    var versuch by remember(roomId) { mutableIntStateOf(0) }
    var config by remember(roomId) { mutableStateOf<DuettConfig?>(null) }
    LaunchedEffect(roomId, versuch) {
        if (versuch > 0) {
            val r = wiederholen
            if (r != null) r(roomId) else delay(2000)
        }
        config = try {
            laden(roomId)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            null
        }
        // Ohne nutzbare LiveKit-Daten gleich den nächsten Versuch anstoßen.
        val c = config
        if (c == null || c.liveKitToken.isNullOrBlank() || c.liveKitUrl.isNullOrBlank()) versuch++
    }
    Box(modifier = modifier.background(Color.Black), contentAlignment = Alignment.Center) {
        val c = config
        val token = c?.liveKitToken
        val url = c?.liveKitUrl
        if (!token.isNullOrBlank() && !url.isNullOrBlank()) {
            key(versuch) {
                LiveKitNativeViewer(
                    token = token,
                    roomName = roomId,
                    modifier = Modifier.fillMaxSize(),
                    serverUrl = url,
                    tonStumm = isMuted,
                    showTtff = false,
                    // Bis die Konfiguration neu geladen ist, kein neuer Zuschauer mit der alten.
                    onError = { config = null; versuch++ },
                )
            }
        } else {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = Color.White.copy(alpha = 0.7f),
                strokeWidth = 2.dp,
            )
        }
    }
}
