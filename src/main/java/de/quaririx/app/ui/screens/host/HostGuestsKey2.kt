package de.quaririx.app.ui.screens.host

/**
 * Liefert den Schlüssel des Listeneintrags am angegebenen Index.
 */
internal class HostGuestsKey2(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException if the index lies outside items, so the list count must
     * come from the same items.
     */
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
