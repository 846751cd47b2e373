/*
 * Connects the room with URL and token; exceptions reach the caller.
 */
package de.quaririx.app.ui.screens.community

import io.livekit.android.room.Room

private suspend fun Room.connectRoom(url: String, token: String) {
    connect(url, token)
}
