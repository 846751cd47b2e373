/*
 * Turns a per-pack key selector into an index-based one by reading items[index] first.
 */
package de.quaririx.app.ui.editor

import de.quaririx.app.editor.StickerPaket

class StickerBlattListItemKey(
    private val key: (StickerPaket) -> Any,
    private val items: List<StickerPaket>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
