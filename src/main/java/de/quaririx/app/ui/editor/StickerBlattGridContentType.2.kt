package de.quaririx.app.ui.editor

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class StickerBlattGridContentType(
private val contentType: (item: Any) -> Any?,
private val items: List<Any>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    /**
     * The result may be null; an index outside items throws.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
