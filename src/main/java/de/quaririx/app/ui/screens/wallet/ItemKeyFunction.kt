package de.quaririx.app.ui.screens.wallet

import kotlin.jvm.internal.Lambda

// Maps a list index to the key of the item at that position.
class ItemKeyFunction(
    internal val key: Function1<Any?, Any?>,
    internal val items: List<Any?>,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Accepts any Number, and toInt truncates fractional values.
     */
    override fun invoke(index: Any?): Any? {
        return invoke((index as Number).toInt())
    }

    fun invoke(index: Int): Any? {
        // An index outside items throws IndexOutOfBoundsException.
        return key.invoke(items[index])
    }
}
