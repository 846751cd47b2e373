/*
 * A function object that returns null for any item passed to it.
 */
package de.quaririx.app.ui.screens.gaming

object ItemsDefaultKey : (Any?) -> Nothing? {

    override fun invoke(item: Any?): Nothing? = null
}
