/*
 * Turns a per-item key function into an index-based one by applying it to items[index].
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.CommunityFeedItem

class CommunityGridKeyLambda(
    private val key: (CommunityFeedItem) -> Any,
    private val items: List<CommunityFeedItem>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
