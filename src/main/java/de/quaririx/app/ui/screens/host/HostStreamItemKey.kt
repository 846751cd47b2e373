/*
 * Turns a list index into a key by passing the index and its item to the supplied function.
 */
package de.quaririx.app.ui.screens.host

class HostStreamItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(i: Int): Any = key(i, items[i])
}
