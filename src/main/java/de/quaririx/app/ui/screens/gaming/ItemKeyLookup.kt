/*
 * Turns a per-item key function into a lookup by list index.
 */
package de.quaririx.app.ui.screens.gaming

internal class ItemKeyLookup<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
