/*
 * Turns a numeric position into a key by passing that position and the item stored there to key.
 */
package de.quaririx.app.ui.kamera

class ItemsIndexedKeyLambda(
    private val key: (Int, Any?) -> Any?,
    private val items: List<*>
) : (Any?) -> Any? {
    
    override fun invoke(p1: Any?): Any? {
        return invoke((p1 as Number).toInt())
    }

    fun invoke(pos: Int): Any? {
        return this.key.invoke(pos, this.items.get(pos))
    }
}
