package de.quaririx.app.streaming

import kotlinx.coroutines.sync.withLock

/**
 * Trennt die LiveKit-Verbindung, sofern [versuch] noch der letzte Start ist
 * und nicht mehr als aktuell gilt.
 */
internal suspend fun StreamSession.eigeneMedienFreigebenBody(versuch: Long) {
    // Mutex zuerst, DANN erst die Prüfung des Versuchs.
    liveKitMutex.withLock {
        // Checked inside the lock, so no other liveKitMutex holder can change letzterStart between
        // this check and the disconnect.
        if (letzterStart == versuch && !versuchAktuell(versuch)) {
            try {
                liveKitHost.disconnectBlocking()
            } catch (e: Throwable) {
                // Fehler beim Trennen werden ignoriert.
            }
        }
    }
}
