package de.quaririx.app.ui.planer

import kotlin.jvm.internal.Lambda

/**
 * A one-argument function that ignores its input and always returns null, shared through INSTANCE.
 */
class AblageLeisteKeinInhaltstyp : Lambda<Void?>(1), Function1<Any?, Void?> {

    override fun invoke(p1: Any?): Void? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = AblageLeisteKeinInhaltstyp()
    }
}
