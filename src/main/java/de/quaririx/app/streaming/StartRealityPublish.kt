package de.quaririx.app.streaming

import io.livekit.android.room.Room

/**
 * Startet die Reality-Publication der Kamera und hängt danach die Vorschau wieder an.
 * Fehler werden verschluckt; schlägt das Publizieren fehl, wird die Vorschau nicht neu angehängt.
 */
internal suspend fun LiveKitHostSession.startRealityPublish(room: Room) {
    try {
        publishCamera(room)
        // Nested so a preview failure stays here and never reaches the outer catch meant for
        // publishing.
        try {
            attachPreviewAgain()
        } catch (e: Exception) {
            // Fehler beim Wiederanhängen der Vorschau werden ignoriert.
        }
    } catch (e: Exception) {
        // Fehler beim Publizieren werden ignoriert.
    }
}
