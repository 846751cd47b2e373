/*
 * Turns a list index into an item key by applying `key` to `items[p1]`.
 */
package de.quaririx.app.ui.screens.host

internal class ItemKeyWrapperA(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = key.invoke(items[p1])
}
