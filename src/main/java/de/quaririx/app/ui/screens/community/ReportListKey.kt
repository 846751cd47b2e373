/*
 * Maps a list index to the key the given function yields for that item.
 */
package de.quaririx.app.ui.screens.community

class ReportListKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
