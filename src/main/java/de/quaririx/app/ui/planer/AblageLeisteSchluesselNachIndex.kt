/*
 * Maps a list index to an item key by applying the key function to the item at that index.
 */
package de.quaririx.app.ui.planer

import kotlin.jvm.internal.Lambda

class AblageLeisteSchluesselNachIndex(
    @JvmField internal val key: Function1<Any?, Any?>,
    @JvmField internal val items: List<*>
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return invoke((p1 as Number).toInt())
    }

    fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
