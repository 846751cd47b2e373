/*
 * Ignores its argument and answers null for every item passed in.
 */
package de.quaririx.app.ui.screens.host

internal object NutzerWahlNullFn13 : (@ParameterName(name = "item") Any) -> Nothing? {
    override operator fun invoke(item: Any): Nothing? = null

}
