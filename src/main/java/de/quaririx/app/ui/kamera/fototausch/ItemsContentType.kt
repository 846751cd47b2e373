/*
 * Adapts an item-based content-type function into an index-based one. The index is truncated from
 * any Number, and an out-of-range index throws from List.get.
 */
package de.quaririx.app.ui.kamera.fototausch

private final class ItemsContentType(
    private final val contentType: (Any?) -> Any?,
    private final val items: List<Any?>) : (Any?) -> Any? {

    override fun invoke(p1: Any?) : Any? = this.contentTypeAt((p1 as Number).toInt())

    public fun contentTypeAt(index: Int) : Any? = contentType.invoke(items.get(index))
}
