/*
 * One-argument function ignoring its argument and always returning null, shared through INSTANCE.
 */
package de.quaririx.app.ui.screens.wallet

import kotlin.jvm.internal.Lambda

class NoItemKey : Lambda<Void?>(1), Function1<Any?, Void?> {

    override fun invoke(item: Any?): Void? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = NoItemKey()
    }
}
