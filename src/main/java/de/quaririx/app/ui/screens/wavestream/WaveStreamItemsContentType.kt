/*
 * Maps a list index to a content type by applying the given function to the item at that index.
 */
package de.quaririx.app.ui.screens.wavestream

/** Liefert den Content-Type des Items am angegebenen Index. */
internal class WaveStreamItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
