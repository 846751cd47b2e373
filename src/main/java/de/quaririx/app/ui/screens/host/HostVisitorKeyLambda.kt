/*
 * Turns an item-based key function into a lookup by index.
 */
package de.quaririx.app.ui.screens.host

internal class HostVisitorKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = key(items[i])
}
