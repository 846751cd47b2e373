/*
 * Turns an index into the key of items[index]; an out-of-range index throws.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Channel

class LeftPanelChannelKey(
    private val key: (item: Channel) -> Any,
    private val items: List<Channel>,
) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        return items.let { key(it[p1]) }
    }
}
