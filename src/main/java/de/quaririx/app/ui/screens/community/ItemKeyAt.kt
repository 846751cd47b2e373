/*
 * Turns a per-item key function into an index-based key lookup over a list.
 */
package de.quaririx.app.ui.screens.community

internal class ItemKeyAt(
    private val key: Function1<Any, Any>,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
