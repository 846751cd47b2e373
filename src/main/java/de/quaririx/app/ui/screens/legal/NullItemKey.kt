/*
 * Key function that returns null for every item, whatever it is.
 */
package de.quaririx.app.ui.screens.legal

object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
