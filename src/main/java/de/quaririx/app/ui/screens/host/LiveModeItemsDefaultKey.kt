/*
 * A one-argument function that ignores its input and always returns null; INSTANCE holds one
 * shared object of it.
 */
package de.quaririx.app.ui.screens.host

import kotlin.jvm.internal.Lambda

class LiveModeItemsDefaultKey : Lambda<Void?>(1), Function1<Any?, Void?> {

    override fun invoke(o: Any?): Void? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = LiveModeItemsDefaultKey()
    }
}
