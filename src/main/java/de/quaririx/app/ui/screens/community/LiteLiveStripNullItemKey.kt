/*
 * Returns null for every argument; the item is never read.
 */
package de.quaririx.app.ui.screens.community

private object LiteLiveStripNullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
