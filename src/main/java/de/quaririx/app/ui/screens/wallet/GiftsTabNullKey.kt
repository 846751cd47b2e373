/*
 * Key function that returns null for every item, whatever it is.
 */
package de.quaririx.app.ui.screens.wallet

class GiftsTabNullKey : Function1<Any, Nothing?> {
    override fun invoke(item: Any): Nothing? = null
}
