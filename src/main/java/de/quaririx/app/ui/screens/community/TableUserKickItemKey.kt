/*
 * Turns a per-guest key function into a key lookup by list index.
 */
package de.quaririx.app.ui.screens.community

internal class TableUserKickItemKey(val key: (GuestInfo) -> Any, val items: List<GuestInfo>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any {
        return this.key(this.items[index])
    }
}
