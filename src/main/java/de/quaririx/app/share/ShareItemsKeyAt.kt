package de.quaririx.app.share

import kotlin.jvm.internal.Lambda

// Maps a list index to the key of the item at that index.
class ShareItemsKeyAt(
    val key: Function1<Any?, Any?>,
    val items: List<*>
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(index: Any?): Any? {
        return invoke((index as Number).toInt())
    }

    /**
     * i must be a valid index into items, or the lookup throws IndexOutOfBoundsException before
     * key runs.
     */
    fun invoke(i: Int): Any? {
        return key.invoke(items[i])
    }
}
