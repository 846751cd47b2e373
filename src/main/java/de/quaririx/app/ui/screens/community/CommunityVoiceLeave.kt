/*
 * Disconnects and releases the voice room if there is one, swallowing any Exception so leaving
 * never throws; a null room does nothing.
 */
package de.quaririx.app.ui.screens.community

import io.livekit.android.room.Room

internal class CommunityVoiceLeave(
    private val room: Room?,
) {
    operator fun invoke() {
        // Best-effort, niemals crashen
        try {
            room?.disconnect()
            room?.release()
        } catch (_: Exception) {
        }
    }
}
