/*
 * Key function that ignores its item and always returns null.
 */
package de.quaririx.app.ui.screens.streams

internal object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
