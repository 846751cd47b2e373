package de.quaririx.app.ui.gifts

/** Liefert den Inhaltstyp der Kachel an Position index. */
private class StickerGridContentType(
    private val contentType: (PlatformStickerPreset) -> Any?,
    private val items: List<PlatformStickerPreset>,
) : (Int) -> Any? {
    /**
     * Tiles with equal results can reuse each other's composition.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
