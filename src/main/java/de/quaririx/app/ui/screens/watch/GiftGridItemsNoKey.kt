/*
 * Item lambda that returns null for every item, whatever is passed.
 */
package de.quaririx.app.ui.screens.watch

private object GiftGridItemsNoKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
