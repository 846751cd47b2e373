/*
 * Calls onWatchHost with the room's effective username only when both the room and that username
 * are non-null; otherwise it does nothing.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Room

internal class CommunityLiveRoomWatchAction(
    private val room: Room?,
    private val onWatchHost: (String?) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        room?.effectiveUsername?.let(onWatchHost)
    }
}
