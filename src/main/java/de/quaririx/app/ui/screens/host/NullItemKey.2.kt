package de.quaririx.app.ui.screens.host

/**
 * Gives every item the null key, whatever the input.
 */
object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
