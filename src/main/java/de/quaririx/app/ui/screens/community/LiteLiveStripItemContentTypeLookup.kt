/*
 * Resolves the content type for a live-strip lazy-list index from its item.
 */
package de.quaririx.app.ui.screens.community

private class LiteLiveStripItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
