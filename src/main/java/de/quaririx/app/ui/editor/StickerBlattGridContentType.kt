/*
 * Adapts a per-sticker content-type selector to the index-based form a lazy grid takes by reading
 * items[index] first.
 */
package de.quaririx.app.ui.editor

import de.quaririx.app.editor.KatalogSticker

class StickerBlattGridContentType(
    private val contentType: (KatalogSticker) -> Any?,
    private val items: List<KatalogSticker>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
