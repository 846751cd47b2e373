/*
 * Content-type function that ignores its item and always returns null.
 */
package de.quaririx.app.ui.screens.streams

internal object NullContentType : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
