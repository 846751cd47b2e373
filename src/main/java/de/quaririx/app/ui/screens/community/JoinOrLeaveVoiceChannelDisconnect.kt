/*
 * Disconnects, then releases the room; a failure becomes a failed Result.
 */
package de.quaririx.app.ui.screens.community

import io.livekit.android.room.Room

private suspend fun Room.disconnectRoom(): Result<Unit> = runCatching {
    disconnect()
    release()
}
