/*
 * Runs the camera check once per second on the main thread while target is the session's current
 * room.
 */
package de.quaririx.app.streaming

import io.livekit.android.room.Room
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

// Prüft jede Sekunde die Kamera, solange der Raum aktuell ist
internal suspend fun LiveKitHostSession.kameraCheckLoop(target: Room) {
    while (coroutineContext.isActive && room === target) {
        // The first check comes after a full second, not at once.
        delay(1000L)
        withContext(Dispatchers.Main) {
            if (room === target) kameraPruefen()
        }
    }
}
