/*
 * Maps a list index to its item's content type by applying contentType; an index outside items
 * throws.
 */
package de.quaririx.app.ui.screens.community

internal class SwitcherContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}
