/*
 * Maps a list index to the key of the item at that index.
 */
package de.quaririx.app.ui.screens.watch

private class IndexedKey(private val key: (Any?) -> Any?, private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(i: Int): Any? = key(items[i])
}
