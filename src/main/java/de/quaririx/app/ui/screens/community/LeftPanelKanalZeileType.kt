/*
 * Resolves an index to the content type, possibly null, of the KanalZeile at that position in
 * items.
 */
package de.quaririx.app.ui.screens.community

class LeftPanelKanalZeileType(
    private val contentType: (item: KanalZeile) -> Any?,
    private val items: List<KanalZeile>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return items.let { contentType(it[p1]) }
    }
}
