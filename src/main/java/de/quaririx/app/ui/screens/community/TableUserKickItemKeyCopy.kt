/*
 * Maps a list index to the key of the guest stored there.
 */
package de.quaririx.app.ui.screens.community

internal class TableUserKickItemKeyCopy(val key: (GuestInfo) -> Any, val items: List<GuestInfo>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return this.key(this.items[index])
    }
}
