/*
 * Maps a lazy-list index to the content type the selector gives for the shortcut there.
 */
package de.quaririx.app.ui.screens.community

private class UniverseItemsContentType(
    private val contentType: (UniverseShortcut) -> Any?,
    private val items: List<UniverseShortcut>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
