package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.CommunityFeedItem

// Maps a list index to the content type of the post at that position.
class ManagedPostListContentTypeLookup(
    val contentType: kotlin.Function1<@kotlin.ParameterName(name = "item") CommunityFeedItem, kotlin.Any?>,
    val items: kotlin.collections.List<CommunityFeedItem>
) :
    kotlin.Function1<Int, Any?> {
    /**
     * An index outside items throws; unlike the key lookup, the result may be null.
     */
    override fun invoke(index: Int): Any? { return contentType(items[index]) }
}
