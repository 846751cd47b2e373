/*
 * Gives every room a null content type, after reading items[index] so that a bad index still
 * fails.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Room

class CommunityLiveGridContentTypeLambda(
    private val items: List<Room>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
