/*
 * A key function that ignores its item and always returns null.
 */
package de.quaririx.app.ui.screens.chats

private object ItemsDefaultKey : (Any?) -> Nothing? {
    override operator fun invoke(it: Any?): Nothing? = null
}
