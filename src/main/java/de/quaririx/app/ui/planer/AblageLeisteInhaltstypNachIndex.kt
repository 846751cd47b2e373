/*
 * Maps a list index to a content type by passing the item at that index to contentType.
 */
package de.quaririx.app.ui.planer

import kotlin.jvm.internal.Lambda

class AblageLeisteInhaltstypNachIndex(
    @JvmField internal val contentType: Function1<Any?, Any?>,
    @JvmField internal val items: List<*>
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // The boxed index arrives as Any? and is converted to Int through Number.
        return invoke((p1 as Number).toInt())
    }

    fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
