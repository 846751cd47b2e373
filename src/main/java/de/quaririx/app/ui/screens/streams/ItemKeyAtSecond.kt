/*
 * Same index-to-item key lookup as ItemKeyAt, over its own items list.
 */
package de.quaririx.app.ui.screens.streams

internal class ItemKeyAtSecond(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
