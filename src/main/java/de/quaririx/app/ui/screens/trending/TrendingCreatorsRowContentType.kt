/*
 * Maps a lazy-list index to the content type of the item at that index, using contentType on the
 * entry from items.
 */
package de.quaririx.app.ui.screens.trending

import kotlin.jvm.internal.Lambda

class TrendingCreatorsRowContentType(
    internal val contentType: Function1<Any?, Any?>,
    internal val items: List<Any?>,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return invoke((p1 as Number).toInt())
    }

    fun invoke(index: Int): Any? {
        // An index outside items throws IndexOutOfBoundsException.
        return contentType.invoke(items[index])
    }
}
