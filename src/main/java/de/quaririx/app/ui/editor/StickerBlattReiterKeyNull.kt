/*
 * A key function for tabs that returns null whatever the argument.
 */
package de.quaririx.app.ui.editor

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object StickerBlattReiterKeyNull : Lambda<Void?>(1), Function1<Any?, Void?> {
    override fun invoke(it: Any?): Void? = null
}
