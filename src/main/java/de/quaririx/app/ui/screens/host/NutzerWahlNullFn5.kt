/*
 * Disregards the item it receives and always returns null for it.
 */
package de.quaririx.app.ui.screens.host

internal object NutzerWahlNullFn5 : (@ParameterName(name = "item") Any) -> Nothing? {
    override operator fun invoke(item: Any): Nothing? = null

}
