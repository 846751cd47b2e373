package de.quaririx.app.ui.screens.host

/**
 * Liefert den Schlüssel des Listeneintrags am angegebenen Index.
 */
internal class HostGuestsKey10(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * The index must be within items, or the lookup throws.
     */
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
