/*
 * Disconnects, then releases the room if non-null; any Exception is swallowed.
 */
package de.quaririx.app.ui.screens.community

import io.livekit.android.room.Room

private suspend fun Room?.leaveVoiceChannel() {
    try {
        // If disconnect throws, release is skipped.
        this?.disconnect()
        this?.release()
    } catch (_: Exception) {}
}
