/*
 * Maps a lazy-list index to the key that key computes for the entry at that index in items.
 */
package de.quaririx.app.ui.screens.trending

import kotlin.jvm.internal.Lambda

class TrendingCreatorsRowKey(
    internal val key: Function1<Any?, Any?>,
    internal val items: List<Any?>,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // A non-Number argument throws ClassCastException.
        return invoke((p1 as Number).toInt())
    }

    fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
