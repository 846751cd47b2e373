/*
 * Maps a lazy-list index to a content type by applying contentType to the item at that index.
 */
package de.quaririx.app.ui.screens.host

internal class SecurityPeerTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (@ParameterName(name = "index") Int) -> Any? {
    override operator fun invoke(p0: Int): Any? {
        return contentType(items[p0])
    }
}
