package de.quaririx.app.ui.screens.community

import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope

/** Schließt die Tisch-Viewer-Verbindung (disconnect + release). */
private fun StopTableViewer(rm: Room?): suspend CoroutineScope.() -> Unit = {
    try {
        // If disconnect throws, release is skipped, since both share one try.
        rm?.disconnect()
        rm?.release()
    } catch (_: Exception) {
        // Fehler beim Abbau werden ignoriert.
    }
}
