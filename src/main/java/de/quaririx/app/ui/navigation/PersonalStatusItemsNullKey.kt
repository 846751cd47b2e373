/*
 * Item function that ignores its argument and returns null for every item.
 */
package de.quaririx.app.ui.navigation

object PersonalStatusItemsNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
