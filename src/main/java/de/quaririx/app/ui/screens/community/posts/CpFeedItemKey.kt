/*
 * Adapts a per-post key function to the index-only key lambda a lazy list expects.
 */
package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpPost

internal class CpFeedItemKey(
        private val key: (Int, CpPost) -> Any,
        private val items: List<CpPost>,
) : (Int) -> Any {
    override fun invoke(i: Int): Any {
        return key(i, items[i])
    }
}
