/*
 * A one-argument function that ignores its argument and always returns null.
 */
package de.quaririx.app.ui.screens.host

import kotlin.jvm.internal.Lambda

object LazyItemsNullKey : Lambda<Nothing?>(1), (Any?) -> Nothing? {

    override fun invoke(p1: Any?): Nothing? = null
}
