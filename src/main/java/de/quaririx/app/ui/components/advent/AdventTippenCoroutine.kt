package de.quaririx.app.ui.components.advent

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Lädt den aktuellen Stand über [ladenAktuell]. Gelingt das, wird er mit dem
 * bisherigen Status zusammengeführt und der Zeitpunkt vermerkt; Fehler
 * bleiben folgenlos.
 */
internal suspend fun bestaetigeTippen(ladenAktuell: State<suspend () -> AdventStatus?>, status: MutableState<AdventStatus?>, bestaetigt: MutableLongState) {
    // A null result or a thrown exception leaves status and bestaetigt unchanged.
    runCatching { ladenAktuell.value.invoke() }.getOrNull()?.let { aktuell ->
        // Geladenen Stand mit dem bisherigen zusammenführen statt ihn zu ersetzen.
        status.value = zusammenfuehren(status.value, aktuell)
        // elapsedRealtime counts from boot, so the stamp ignores wall-clock changes.
        bestaetigt.longValue = SystemClock.elapsedRealtime()
    }
}
