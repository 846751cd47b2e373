/*
 * Gives null as the content type for any item, ignoring its argument.
 */
package de.quaririx.app.ui.screens.trending

object NullContentTypeFunction : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
