/*
 * Same as ItemKeyWrapperA: turns an index into the key of the item at that index.
 */
package de.quaririx.app.ui.screens.host

internal class ItemKeyWrapperB(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = key.invoke(items[p1])
}
