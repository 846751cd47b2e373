/*
 * Turns an item-to-key function into an index-to-key function over a fixed list. A non-Number
 * argument throws ClassCastException.
 */
package de.quaririx.app.ui.kamera.fototausch

private final class ItemsKey(
    private final val key: (Any?) -> Any?,
    private final val items: List<Any?>) : (Any?) -> Any? {

    override fun invoke(p1: Any?) : Any? = this.keyAt((p1 as Number).toInt())

    public fun keyAt(index: Int) : Any? = key.invoke(items.get(index))
}
