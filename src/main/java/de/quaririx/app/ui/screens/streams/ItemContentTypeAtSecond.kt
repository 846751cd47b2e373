/*
 * Same index-to-item content-type lookup as ItemContentTypeAt; an index outside items throws.
 */
package de.quaririx.app.ui.screens.streams

internal class ItemContentTypeAtSecond(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
