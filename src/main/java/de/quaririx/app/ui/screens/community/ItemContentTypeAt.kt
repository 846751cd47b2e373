/*
 * Adapts a per-item content-type function into an index-based lookup over a list.
 */
package de.quaririx.app.ui.screens.community

internal class ItemContentTypeAt(
    private val contentType: Function1<Any, Any?>,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
