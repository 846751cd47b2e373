/*
 * Maps a list index to the content type of the guest at that position.
 */
package de.quaririx.app.ui.screens.community

internal class TableUserKickItemContentTypeCopy(val contentType: (GuestInfo) -> Any?, val items: List<GuestInfo>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return this.contentType(this.items[index])
    }
}
