/*
 * Maps a lazy-list index to the key the selector returns for the shortcut there.
 */
package de.quaririx.app.ui.screens.community

private class UniverseItemsKey(
    private val key: (UniverseShortcut) -> Any,
    private val items: List<UniverseShortcut>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
