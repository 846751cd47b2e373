package de.quaririx.app.ui.screens.host

/**
 * Bildet einen Index auf den Schlüssel des Elements an dieser Position ab.
 */
private class GalaxyPanelItemKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    /**
     * An out-of-range index throws, and keys must be unique within the list.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
