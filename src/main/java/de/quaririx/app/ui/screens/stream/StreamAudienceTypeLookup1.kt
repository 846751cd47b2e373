/*
 * Returns the content type computed for the item at a given list position.
 */
package de.quaririx.app.ui.screens.stream

class StreamAudienceTypeLookup1<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
