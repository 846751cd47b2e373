/*
 * Returns key applied to the item at the given index.
 */
package de.quaririx.app.ui.screens.trending

class ItemKeyFunction(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
