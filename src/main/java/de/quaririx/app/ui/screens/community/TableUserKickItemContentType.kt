/*
 * Adapts a per-guest content-type function into a lookup by list index.
 */
package de.quaririx.app.ui.screens.community

internal class TableUserKickItemContentType(val contentType: (GuestInfo) -> Any?, val items: List<GuestInfo>) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return this.contentType(this.items[index])
    }
}
