/*
 * Content-type function that ignores its item and always returns null.
 */
package de.quaririx.app.ui.screens.chats

private object InboxNullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? = null
}
