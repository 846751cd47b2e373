/*
 * Gives every feed index the content type "post", after indexing items so that an out-of-range
 * index still throws.
 */
package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpPost

internal class CpFeedItemType(private val items: List<CpPost>) : (Int) -> Any {
    override fun invoke(i: Int): Any {
        items[i]
        return "post"
    }
}
