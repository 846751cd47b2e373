/*
 * Index-based key adapter that hands the supplied key both the index and the room at it.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Room

class CommunityLiveGridKeyLambda(
    private val key: (Int, Room) -> Any,
    private val items: List<Room>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
