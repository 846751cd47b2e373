/*
 * Builds a lazy list item key by passing an index and the item at that index to key.
 */
package de.quaririx.app.ui.kamera

import kotlin.jvm.internal.Lambda

internal class GlowPanelItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : Lambda<Any>(1), Function1<Int, Any> {
        override fun invoke(p1: Int): Any {
            return key.invoke(p1, items.get(p1))
        }
    }
