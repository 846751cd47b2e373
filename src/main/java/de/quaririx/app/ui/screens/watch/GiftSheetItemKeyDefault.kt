/*
 * A key function that returns null for any item it is given.
 */
package de.quaririx.app.ui.screens.watch

object GiftSheetItemKeyDefault : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
