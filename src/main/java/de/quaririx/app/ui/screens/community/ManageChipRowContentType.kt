/*
 * Turns a per-string content-type function into an index-based one by looking up items[index].
 */
package de.quaririx.app.ui.screens.community

internal class ManageChipRowContentType(
    private val contentType: (String) -> Any?,
    private val items: List<String>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
