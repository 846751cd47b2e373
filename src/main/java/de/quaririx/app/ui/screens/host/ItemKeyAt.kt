/*
 * Turns a per-item key function into an index lookup over a fixed list.
 */
package de.quaririx.app.ui.screens.host

private class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
