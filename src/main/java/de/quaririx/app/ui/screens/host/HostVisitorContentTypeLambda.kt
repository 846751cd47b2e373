/*
 * Turns an item-based content type function into a lookup by index.
 */
package de.quaririx.app.ui.screens.host

internal class HostVisitorContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
