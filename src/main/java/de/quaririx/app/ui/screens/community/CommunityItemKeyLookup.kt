/*
 * Turns a lazy-list index into the key computed for that item.
 */
package de.quaririx.app.ui.screens.community

private class CommunityItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
