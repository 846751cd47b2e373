/*
 * Polls for guest camera tracks every two seconds on the main thread, until the coroutine is
 * cancelled or the session moves to another room.
 */
package de.quaririx.app.streaming

import io.livekit.android.room.Room
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

// Sucht alle 2 s nach Gast-Kamera-Tracks, solange der Raum aktuell ist
internal suspend fun LiveKitHostSession.guestCamScanLoop(target: Room) {
    while (coroutineContext.isActive && room === target) {
        delay(2000L)
        withContext(Dispatchers.Main) {
            // Checked again because room may change during the delay.
            if (room === target) scanGuestCamTracks(target)
        }
    }
}
