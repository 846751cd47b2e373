/*
 * Resolves an index to the key of the KanalZeile at that position in items.
 */
package de.quaririx.app.ui.screens.community

class LeftPanelKanalZeileKey(
    private val key: (item: KanalZeile) -> Any,
    private val items: List<KanalZeile>,
) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        return items.let { key(it[p1]) }
    }
}
