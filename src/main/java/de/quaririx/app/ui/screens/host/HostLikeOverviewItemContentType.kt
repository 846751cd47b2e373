/*
 * Returns an index's content type by passing the item at that index to the given function.
 */
package de.quaririx.app.ui.screens.host

import kotlin.jvm.internal.Lambda

internal class HostLikeOverviewItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
