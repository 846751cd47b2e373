/*
 * Turns an item-based key function into an index-based one via items[index].
 */
package de.quaririx.app.ui.screens.streams

internal class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
