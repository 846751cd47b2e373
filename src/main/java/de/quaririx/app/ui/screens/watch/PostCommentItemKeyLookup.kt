/*
 * Maps a list index to the key of the item at that index.
 */
package de.quaririx.app.ui.screens.watch

class PostCommentItemKeyLookup(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(i: Int) = key(items[i])

}
