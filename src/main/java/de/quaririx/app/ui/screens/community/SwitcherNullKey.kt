/*
 * Returns null for every item, whatever value is passed in.
 */
package de.quaririx.app.ui.screens.community

internal object SwitcherNullKey : (Any) -> Nothing? {

    override fun invoke(item: Any): Nothing? = null
}
