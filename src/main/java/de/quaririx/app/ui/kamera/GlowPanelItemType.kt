/*
 * Reads the item to check the index, then gives every item a null content type.
 */
package de.quaririx.app.ui.kamera

import kotlin.jvm.internal.Lambda

internal class GlowPanelItemType(
    private val items: List<Any?>
) : Lambda<Any?>(1), Function1<Int, Any?> {
        override fun invoke(p1: Int): Any? {
            items.get(p1)
            return null
        }
    }
