/*
 * Adapts a per-item content-type function to an index-based lambda by looking up items[index].
 */
package de.quaririx.app.ui.screens.community

/** `contentType = { index -> contentTypeFn(items[index]) }` */
class ItemsContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
