/*
 * Maps a grid index to the content type of the post at that index, which may be null.
 */
package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpPost

class ItemTypeProvider(
    private val contentType: (CpPost) -> Any?,
    private val items: List<CpPost>,
) : (Int) -> Any? {

    override fun invoke(
        p1: Int,
    ): Any? {
        return contentType(items[p1])
    }
}
