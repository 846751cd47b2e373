/*
 * An index-based key lookup that applies key to items[i].
 */
package de.quaririx.app.ui.screens.streams

private class StreamItemKey(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        return key(items[i])
    }
}
