package de.quaririx.app.ui.screens.watch

import io.livekit.android.room.Room

/**
 * Ein vorbereiteter Raum samt dem Zeitpunkt, zu dem er verbunden wurde.
 */
data class PreparedRoom(
    val roomId: String,
    val room: Room,
    val connectedAt: Long = System.currentTimeMillis(),
)
