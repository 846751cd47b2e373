/*
 * Maps a list index to the content type of that item.
 */
package de.quaririx.app.ui.screens.watch

class PostCommentItemTypeLookup(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(i: Int) = contentType(items[i])

}
