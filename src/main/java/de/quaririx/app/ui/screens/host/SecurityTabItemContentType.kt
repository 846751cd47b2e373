/*
 * Turns a per-item content-type function into the index-based form that a lazy list takes.
 */
package de.quaririx.app.ui.screens.host

internal class SecurityTabItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
