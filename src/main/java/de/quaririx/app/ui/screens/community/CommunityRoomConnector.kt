/*
 * Connects the given room with URL and token; failures from connect propagate to the caller.
 */
package de.quaririx.app.ui.screens.community

import io.livekit.android.room.Room

internal class CommunityRoomConnector(
    private val newRoom: Room,
    private val url: String,
    private val token: String,
) {
    suspend operator fun invoke() {
        newRoom.connect(url, token)
    }
}
