/*
 * A content-type function that ignores its argument and always returns null.
 */
package de.quaririx.app.ui.screens.community

internal object LeftPanelNoCommunityContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? = null
}
