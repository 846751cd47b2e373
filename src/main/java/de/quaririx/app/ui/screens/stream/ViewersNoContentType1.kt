/*
 * Content-type function that always returns null, whatever the item.
 */
package de.quaririx.app.ui.screens.stream

object ViewersNoContentType1 : (Any?) -> Any? {
    override fun invoke(p1: Any?): Nothing? = null
}
