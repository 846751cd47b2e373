/*
 * Item lambda for the list that yields null for any item given.
 */
package de.quaririx.app.ui.screens.watch

private object GiftListItemsNoKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
