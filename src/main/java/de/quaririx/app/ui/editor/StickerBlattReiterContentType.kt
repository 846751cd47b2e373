/*
 * Maps a list index to a content type by passing items[index] to contentType; a null result is
 * returned unchanged.
 */
package de.quaririx.app.ui.editor

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class StickerBlattReiterContentType(
private val contentType: (item: Any) -> Any?,
private val items: List<Any>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
