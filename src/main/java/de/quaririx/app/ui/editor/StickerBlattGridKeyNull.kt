/*
 * A key function that ignores its argument and always returns null.
 */
package de.quaririx.app.ui.editor

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object StickerBlattGridKeyNull : Lambda<Void?>(1), Function1<Any?, Void?> {
    override fun invoke(it: Any?): Void? = null
}
