/*
 * Turns an item key function into an index key function by passing items[index] to key.
 */
package de.quaririx.app.ui.editor

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class StickerBlattGridKey(
private val key: (item: Any) -> Any,
private val items: List<Any>
) : Lambda<Any>(1), Function1<Int, Any> {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
