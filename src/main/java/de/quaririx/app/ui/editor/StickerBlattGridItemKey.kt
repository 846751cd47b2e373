/*
 * Turns a per-sticker key selector into an index-based one by reading items[index] first.
 */
package de.quaririx.app.ui.editor

import de.quaririx.app.editor.KatalogSticker

class StickerBlattGridItemKey(
    private val key: (KatalogSticker) -> Any,
    private val items: List<KatalogSticker>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
