/*
 * Tap callback that hands onEbene a sticker Ebene carrying the catalogue sticker's id and its bild
 * as the url.
 */
package de.quaririx.app.ui.editor

import de.quaririx.app.editor.Ebene
import de.quaririx.app.editor.KatalogSticker

internal class KatalogStickerAction(
    private val onEbene: (Ebene) -> Unit,
    private val sticker: KatalogSticker,
) : () -> Unit {
    override fun invoke() {
        onEbene(Ebene.Sticker(stickerId = sticker.id, url = sticker.bild))
    }
}
