/*
 * Maps a list index to the non-null key that key computes for that item.
 */
package de.quaririx.app.ui.screens.community

internal class ClanKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        val item = items[index]
        return key(item)
    }
}
