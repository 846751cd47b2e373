/*
 * A function that returns null for any item it receives.
 */
package de.quaririx.app.ui.screens.community

private object CommunityNullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
