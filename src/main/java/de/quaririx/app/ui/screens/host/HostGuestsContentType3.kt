package de.quaririx.app.ui.screens.host

/**
 * Liefert den Content-Typ des Listeneintrags am angegebenen Index.
 */
internal class HostGuestsContentType3(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Same index rule as the key lookup: the index must be within items.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
