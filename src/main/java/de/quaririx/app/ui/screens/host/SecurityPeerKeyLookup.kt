/*
 * Maps a lazy-list index to a key by applying key to the item at that index.
 */
package de.quaririx.app.ui.screens.host

internal class SecurityPeerKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (@ParameterName(name = "index") Int) -> Any? {
    override operator fun invoke(p0: Int): Any? {
        return key(items[p0])
    }
}
