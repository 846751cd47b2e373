/*
 * Key function that ignores its argument and always returns null.
 */
package de.quaririx.app.ui.screens.host

object NutzerWahlDefaultKey : Function1<Any?, Nothing?> {
    override fun invoke(k: Any?): Nothing? = null
}
