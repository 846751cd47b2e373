package de.quaririx.app.ui.gifts

/** Standard-Inhaltstyp: null für jede Kachel. */
private object StickerGridNoKey : (PlatformStickerPreset) -> Any? {
    /**
     * Null gives every tile the same content type.
     */
    override fun invoke(item: PlatformStickerPreset): Any? = null
}
