package de.quaririx.app.ui.screens.chats

/** Schlüssel des Elements an Position [i], berechnet über [key]. */
private class KeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * i must lie within the bounds of items, otherwise items[i] throws.
     */
    override fun invoke(i: Int) = key(items[i])
}
