/*
 * Syncs a room's show state on EintrittBus with the server's entry state. An active show marks it
 * started, and any other successful answer ends it. Blank rooms, timeouts, HTTP errors and
 * exceptions leave the bus untouched.
 */
@file:JvmName("EintrittViewModelKt")

package de.quaririx.app.ui.screens.eintritt

import android.util.Log
import de.quaririx.app.data.remote.StreamApiService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * Gleicht den Show-Zustand eines Raums mit dem Eintritts-Stand des Servers ab:
 * aktive Show -> Show gestartet, sonst Show-Ende.
 */
suspend fun eintrittShowAbgleichen(service: StreamApiService, room: String) {
    if (room.isBlank()) return
    try {
        val resp = withTimeoutOrNull(8_000) { service.eintrittStand(room) } ?: return
        if (!resp.isSuccessful) return
        // A missing or unparseable body throws here, so it ends in the catch with no bus update.
        val j = JSONObject(resp.body()?.string() ?: "")
        if (j.optBoolean("aktiv", false) && j.optBoolean("show", false)) {
            EintrittBus.showGestartet(room)
        } else {
            EintrittBus.showEnde(room)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w("Eintritt", "show-abgleich $room: ${e.javaClass.simpleName}")
    }
}
