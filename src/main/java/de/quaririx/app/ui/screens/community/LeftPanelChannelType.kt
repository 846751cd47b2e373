/*
 * Turns an index into the content type of items[index]; the result may be null, and an
 * out-of-range index throws.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Channel

class LeftPanelChannelType(
    private val contentType: (item: Channel) -> Any?,
    private val items: List<Channel>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return items.let { contentType(it[p1]) }
    }
}
