/*
 * Shows a warning row while a guest in a LiveKit room lacks microphone permission, turns the
 * microphone on once permission appears, and ties a room-scoped guest audio lock to the
 * composition. The permission result lives in Compose state. It is rechecked on every ON_RESUME
 * and whenever the room changes. A second effect, keyed on room and permission, passes the
 * previous and current permission values to GastMikroLogik, and enables the microphone when that
 * logic agrees and the guest still wants it. GastTonSperreBindung pairs each setzen with a loesen
 * on the same room.
 */
package de.quaririx.app.ui.screens.watch

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import de.quaririx.app.R
import de.quaririx.app.streaming.GastTonSperre
import io.livekit.android.room.Room

// Hinweis, wenn dem Gast die RECORD_AUDIO-Berechtigung fehlt; der Knopf öffnet die
// App-Einstellungen. Wird die Berechtigung nachträglich erteilt, wird das gewollte Mikro
// eingeschaltet.
@Composable
internal fun GastMikroHinweis(room: Room?, gewollt: Boolean, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Read only at first composition; later updates come from the resume observer and the room
    // effect below.
    var erlaubt by remember { mutableStateOf(mikroErlaubt(context)) }
    // Beim Zurückkommen aus den App-Einstellungen neu prüfen.
    val lebenszyklus = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner gets a fresh observer and the old one is
    // removed in onDispose.
    DisposableEffect(lebenszyklus) {
        val beobachter = LifecycleEventObserver { _, ereignis ->
            if (ereignis == Lifecycle.Event.ON_RESUME) {
                erlaubt = mikroErlaubt(context)
            }
        }
        lebenszyklus.lifecycle.addObserver(beobachter)
        onDispose { lebenszyklus.lifecycle.removeObserver(beobachter) }
    }
    // Bei jedem neuen Raum neu prüfen.
    LaunchedEffect(room) { erlaubt = mikroErlaubt(context) }
    // Sobald die Berechtigung da ist, das Mikro eines gewollten Gasts nachziehen.
    // `gewolltState` liefert den aktuellen Wert; `vorherErlaubt` die Flanke.
    val gewolltState = rememberUpdatedState(gewollt)
    // remember(room) resets the previous value to the current one for each new room, so a
    // permission granted under an earlier room is not treated as a fresh change for this one.
    var vorherErlaubt by remember(room) { mutableStateOf(erlaubt) }
    // Reruns on every change of room or permission; gewollt is read through state, so a changed
    // wish alone does not restart it.
    LaunchedEffect(room, erlaubt) {
        if (room != null && GastMikroLogik.INSTANCE.mikroNachziehen(true, vorherErlaubt, erlaubt) &&
            gewolltState.value
        ) {
            // A failure is only logged, and vorherErlaubt is still updated, so the attempt is not
            // repeated until permission changes again.
            try { room.localParticipant.setMicrophoneEnabled(true) }
            catch (e: Exception) { Log.w("WatchScreen", "Gast-Mikro nach Berechtigung: ${e.message}") }
        }
        // Stored after the check. For example, false then true is compared once, and the next run
        // sees true and true.
        vorherErlaubt = erlaubt
    }
    // The effects above are registered before this return, so they keep working while the hint is
    // hidden.
    if (!GastMikroLogik.INSTANCE.hinweisZeigen(room != null, erlaubt)) return
    val kontext = context
    Row(
        modifier = modifier
            .background(Color(0xE6B3261E), RoundedCornerShape(14.dp))
            .padding(start = 14.dp, top = 4.dp, end = 4.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            stringResource(R.string.gasttonbind_mic_denied),
            color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold,
        )
        // Öffnet die App-Einstellungen; scheitert das, erneut mit FLAG_ACTIVITY_NEW_TASK.
        TextButton(onClick = {
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", kontext.packageName, null),
            )
            runCatching { kontext.startActivity(intent) }
                .onFailure {
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK. Any second failure is swallowed.
                    runCatching { kontext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
                }
        }) { Text(stringResource(R.string.gasttonbind_mic_settings_button)) }
    }
}

/**
 * Setzt die Gast-Tonsperre für den Raum, solange das Composable aktiv ist, und löst sie
 * beim Verlassen wieder.
 */
@Composable
internal fun GastTonSperreBindung(room: Room?) {
    // When the room changes, onDispose calls loesen on the old room before setzen runs for the new
    // one.
    DisposableEffect(room) {
        if (room != null) GastTonSperre.setzen(room)
        onDispose { if (room != null) GastTonSperre.loesen(room) }
    }
}

/**
 * Queried fresh on each call; nothing is cached here.
 */
private fun mikroErlaubt(context: Context): Boolean =
    ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
        PackageManager.PERMISSION_GRANTED
