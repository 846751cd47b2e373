/*
 * Maps a list position to the key function's result for the element at that position in the held
 * list.
 */
package de.quaririx.app.ui.screens.host

import kotlin.jvm.internal.Lambda

class LiveModeItemsKey(
    @JvmField internal val `$key`: Function1<Any?, *>,
    @JvmField internal val `$items`: List<*>
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        return invoke((o as Number).toInt())
    }

    fun invoke(i: Int): Any? {
        // An index outside 0 until items.size throws from the list lookup.
        return `$key`.invoke(`$items`[i])
    }
}
