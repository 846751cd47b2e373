/*
 * Maps a list index to its item's key; an out-of-range index throws IndexOutOfBoundsException.
 */
package de.quaririx.app.ui.screens.host

import kotlin.jvm.internal.Lambda

class LazyItemsKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : Lambda<Any>(1), (Int) -> Any {

    override fun invoke(p1: Int): Any = key(items[p1])
}
