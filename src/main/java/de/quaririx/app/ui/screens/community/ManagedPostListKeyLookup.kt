package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.CommunityFeedItem

// Maps a list index to the key of the post at that position.
class ManagedPostListKeyLookup(
    val key: kotlin.Function1<@kotlin.ParameterName(name = "item") CommunityFeedItem, kotlin.Any>,
    val items: kotlin.collections.List<CommunityFeedItem>
) :
    kotlin.Function1<Int, Any> {
    /**
     * An index outside items throws; the lazy list needs distinct keys across posts.
     */
    override fun invoke(index: Int): Any { return key(items[index]) }
}
