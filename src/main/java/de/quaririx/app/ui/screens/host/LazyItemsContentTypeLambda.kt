/*
 * Turns an item-based content type function into an index-based one by looking up items[p1].
 */
package de.quaririx.app.ui.screens.host

import kotlin.jvm.internal.Lambda

class LazyItemsContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Lambda<Any?>(1), (Int) -> Any? {

    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
