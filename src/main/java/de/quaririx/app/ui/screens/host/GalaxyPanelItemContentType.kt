package de.quaririx.app.ui.screens.host

/**
 * Bildet einen Index auf den `contentType` des Elements an dieser Position ab.
 */
private class GalaxyPanelItemContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * An out-of-range index throws, since the list is read on each call.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
