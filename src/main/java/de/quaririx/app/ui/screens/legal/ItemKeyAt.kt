/*
 * Turns a per-item key function into a lookup by list index.
 */
package de.quaririx.app.ui.screens.legal

class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = key(items[i])
}
