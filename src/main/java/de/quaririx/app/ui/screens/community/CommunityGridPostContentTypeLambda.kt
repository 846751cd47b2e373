/*
 * Maps an index to the content type of the post at that index, using the supplied per-post
 * function.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.CommunityPost

class CommunityGridPostContentTypeLambda(
    private val contentType: (CommunityPost) -> Any?,
    private val items: List<CommunityPost>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
