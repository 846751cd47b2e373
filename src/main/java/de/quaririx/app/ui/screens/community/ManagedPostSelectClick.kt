/*
 * Binds one post to a selection callback, so a click passes that stored post to it.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.CommunityFeedItem

// Click handler that selects the given post.
internal class ManagedPostSelectClick(
    val onSelectPost: kotlin.Function1<@kotlin.ParameterName(name = "item") CommunityFeedItem, Unit>,
    val item: CommunityFeedItem
) :
    kotlin.Function0<kotlin.Unit> {
    override fun invoke() { onSelectPost(item) }
}
