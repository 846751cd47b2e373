/*
 * Disconnects, then releases the room, returning any exception as a Result.
 */
package de.quaririx.app.ui.screens.community

import io.livekit.android.room.Room

private suspend fun Room.cleanup() = runCatching {
    disconnect()
    release()
}
