/*
 * Maps an index to key of the item at that index.
 */
package de.quaririx.app.ui.screens.community

private class IndexedKey(
    private val key: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
