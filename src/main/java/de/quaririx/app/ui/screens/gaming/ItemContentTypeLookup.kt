/*
 * Turns a per-item content-type function into a lookup by list index.
 */
package de.quaririx.app.ui.screens.gaming

internal class ItemContentTypeLookup<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
