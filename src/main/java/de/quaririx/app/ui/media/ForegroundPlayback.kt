package de.quaririx.app.ui.media

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState

/**
 * Ob Videos im Vordergrund laufen dürfen: die App ist mindestens gestartet (sichtbar) und der
 * Erstellen-Bereich hält keine Wiedergabesperre ([ErstellenWiedergabeSperre]).
 */
@Composable
fun rememberForegroundPlaybackAllowed(): Boolean {
    val zustand by LocalLifecycleOwner.current.lifecycle.currentStateAsState()
    val sperre by ErstellenWiedergabeSperre.gesperrt.collectAsState()
    return zustand.isAtLeast(Lifecycle.State.STARTED) && sperre == 0
}
