/*
 * Returns null for any item, without reading the argument at all.
 */
package de.quaririx.app.ui.screens.host

internal object NutzerWahlNullFn9 : (@ParameterName(name = "item") Any) -> Nothing? {
    override operator fun invoke(item: Any): Nothing? = null

}
