/*
 * A named sticker pack that groups catalog stickers under an id.
 */
package de.quaririx.app.editor

data class StickerPaket(val id: String, val name: String, val sticker: List<KatalogSticker>)
