/*
 * Maps a list index to the key computed for that item, so the index must be in range.
 */
package de.quaririx.app.ui.navigation

internal class PersonalStatusItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
