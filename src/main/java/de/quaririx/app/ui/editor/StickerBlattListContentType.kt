/*
 * Adapts a per-pack content-type selector to the index-based form a lazy list takes by reading
 * items[index] first.
 */
package de.quaririx.app.ui.editor

import de.quaririx.app.editor.StickerPaket

class StickerBlattListContentType(
    private val contentType: (StickerPaket) -> Any?,
    private val items: List<StickerPaket>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
