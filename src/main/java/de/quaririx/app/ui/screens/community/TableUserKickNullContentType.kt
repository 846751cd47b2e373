/*
 * Content-type function that ignores its argument and always returns null.
 */
package de.quaririx.app.ui.screens.community

internal object TableUserKickNullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
