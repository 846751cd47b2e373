/*
 * Adapts a per-gift content-type function to an index-based one by looking up the gift at that
 * index in items.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.data.model.GiftEntry

class GiftSheetItemContentType(
    private val contentType: (GiftEntry) -> Any?,
    private val items: List<GiftEntry>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
