/*
 * Key function that ignores its item and always returns null.
 */
package de.quaririx.app.ui.screens.community

private object LiteChannelRailDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
