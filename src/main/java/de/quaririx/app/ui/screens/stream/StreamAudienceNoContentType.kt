/*
 * Content-type function that ignores its argument and always returns null.
 */
package de.quaririx.app.ui.screens.stream

object StreamAudienceNoContentType : (Any?) -> Any? {
    override fun invoke(p1: Any?): Nothing? = null
}
