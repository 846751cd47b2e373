package de.quaririx.app.ui.screens.host

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import de.quaririx.app.streaming.StreamSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reality-Mode-Steuerung fuer den Host: liefert, ob der Modus moeglich und
 * aktiv ist, sowie einen Klick-Handler mit Start-Hinweis und Schutz gegen
 * mehrfaches Umschalten.
 */
@Composable
fun rememberRealitySteuerung(
    streamSession: StreamSession,
    onStart: () -> Unit = {}
): RealitySteuerung {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val aktivState = streamSession.liveKitHost.realityAktiv.collectAsState()
    val aktiv by aktivState
    // Einmalige Pruefung im Hintergrund; ein Fehler gilt als "nicht moeglich".
    var moeglich by remember { mutableStateOf(false) }
    // Runs once while this composable stays in composition; until the check finishes, moeglich
    // stays false.
    LaunchedEffect(Unit) {
        moeglich = withContext(Dispatchers.Default) {
            try {
                streamSession.liveKitHost.realityMoeglich()
            } catch (_: Exception) {
                false
            }
        }
    }
    // Laufschutz: ohne ihn kann ein Mehrfach-Tipp mehrfach umschalten.
    var laeuft by remember { mutableStateOf(false) }
    // Start-Hinweis nur, wenn der Modus moeglich und noch nicht aktiv ist.
    return RealitySteuerung(
        moeglich,
        aktiv,
        remember(onStart, aktivState, context, scope, streamSession) {
            {
                // onStart fires on every tap, even while a toggle is still running.
                onStart()
                if (!laeuft) {
                    laeuft = true
                    // aktiv and moeglich are read at tap time, so the lambda can stay remembered
                    // on aktivState instead of the value.
                    if (!aktiv && moeglich) {
                        Toast.makeText(
                            context,
                            "Reality Mode startet …",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    scope.launch {
                        val text = try {
                            streamSession.realityUmschalten()
                        } finally {
                            // The finally block releases the guard even if the toggle throws;
                            // otherwise further taps would be ignored.
                            laeuft = false
                        }
                        // Shown only when the toggle returns normally.
                        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    )
}
