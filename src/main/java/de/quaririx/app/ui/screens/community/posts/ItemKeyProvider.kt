/*
 * Maps a grid index to the key of the post at that index in items.
 */
package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpPost

class ItemKeyProvider(
    private val key: (CpPost) -> Any,
    private val items: List<CpPost>,
) : (Int) -> Any {

    override fun invoke(
        p1: Int,
    ): Any {
        return key(items[p1])
    }
}
