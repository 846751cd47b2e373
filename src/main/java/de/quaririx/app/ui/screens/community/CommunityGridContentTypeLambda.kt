/*
 * Adapts a per-item content-type function to an index-based one by looking up items[index] and
 * passing it on.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.CommunityFeedItem

class CommunityGridContentTypeLambda(
    private val contentType: (CommunityFeedItem) -> Any?,
    private val items: List<CommunityFeedItem>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
