/*
 * Turns a per-string key function into an index-based one; an index outside items throws.
 */
package de.quaririx.app.ui.screens.community

internal class ManageChipRowKey(
    private val key: (String) -> Any,
    private val items: List<String>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
