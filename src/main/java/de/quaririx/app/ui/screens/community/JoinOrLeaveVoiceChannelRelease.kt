/*
 * Disconnects before releasing the room; a throw skips release and returns a failed Result.
 */
package de.quaririx.app.ui.screens.community

import io.livekit.android.room.Room

private suspend fun Room.releaseRoom(): Result<Unit> = runCatching {
    disconnect()
    release()
}
