/*
 * Adapts a per-item key function to an index-based lambda using items[index].
 */
package de.quaririx.app.ui.screens.community

/** `key = { index -> keyFn(items[index]) }` */
class ItemsKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
