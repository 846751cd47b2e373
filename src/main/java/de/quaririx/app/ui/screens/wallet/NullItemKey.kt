/*
 * Key selector that returns null for every item, whatever its value.
 */
package de.quaririx.app.ui.screens.wallet

object NullItemKey : (Any?) -> Nothing? {

    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
