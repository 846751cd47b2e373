/*
 * Gives null as the content type for every position; reading items first makes an out-of-range
 * index throw.
 */
package de.quaririx.app.ui.kamera

class ItemsIndexedContentTypeLambda(private val items: List<*>) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return invoke((p1 as Number).toInt())
    }

    fun invoke(i: Int): Any? {
        this.items.get(i)
        return null
    }
}
