/*
 * Turns a per-item key function into an index-based lookup; items[index] throws when index is out
 * of range. The companion maps every item to null.
 */
package de.quaririx.app.ui.screens.community

class ItemsDefaultKey(private val key: (item: Any?) -> Any, private val items: List<Any?>) : Function1<Int,Any> {override fun invoke(index: Int): Any {
    return key(items[index])
    }

    /** Standard-contentType-Mapper: liefert für jedes Element null. */
    companion object : (Any?) -> Any? {
        override fun invoke(item: Any?): Any? = null
    }
}
