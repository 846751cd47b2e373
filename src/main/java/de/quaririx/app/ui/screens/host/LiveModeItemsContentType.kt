/*
 * Maps a list position to the content-type function's result for the element at that position in
 * the held list.
 */
package de.quaririx.app.ui.screens.host

import kotlin.jvm.internal.Lambda

class LiveModeItemsContentType(
    @JvmField internal val `$contentType`: Function1<Any?, *>,
    @JvmField internal val `$items`: List<*>
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        // A non-Number index throws ClassCastException.
        return invoke((o as Number).toInt())
    }

    fun invoke(i: Int): Any? {
        return `$contentType`.invoke(`$items`[i])
    }
}
