package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.ChannelMessage
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.Room

class ValueMapper(
    private val classId: Int
) : Function1<Any?, Any> {
    /**
     * classId fixes the argument type: 0 KanalZeile, 1 and 2 String, 3 ChannelMessage, 4 Room,
     * anything else Community. A mismatch throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any {
        return when (classId) {
            0 -> channelRowKey(p1 as KanalZeile)
            1 -> stringItemKey(p1 as String)
            2 -> stringItemContentType(p1 as String)
            3 -> messageKey(p1 as ChannelMessage)
            4 -> roomKey(p1 as Room)
            else -> communityKey(p1 as Community)
        }
    }
}

// Lazy list keys: a channel row is keyed by its channel, the others by their own id.
private fun channelRowKey(zeile: KanalZeile): Any = zeile.channel.id

private fun stringItemKey(text: String): Any = text

// Text rows share one content type, so the list can reuse their layouts.
private fun stringItemContentType(text: String): Any = "text"

private fun messageKey(message: ChannelMessage): Any = message.id

private fun roomKey(room: Room): Any = room.id

private fun communityKey(community: Community): Any = community.id
