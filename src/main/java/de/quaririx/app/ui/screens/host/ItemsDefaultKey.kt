/*
 * A shared function that returns null for every argument it receives.
 */
package de.quaririx.app.ui.screens.host

val itemsDefaultKey: (Any?) -> Nothing? = object : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
