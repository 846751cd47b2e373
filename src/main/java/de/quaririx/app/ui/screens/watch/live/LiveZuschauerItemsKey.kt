/*
 * Turns a per-item key function into a key lookup by index over items.
 */
package de.quaririx.app.ui.screens.watch.live

private class LiveZuschauerItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
