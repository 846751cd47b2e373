package de.quaririx.app.ui.gifts

private class StickerGridKey(
    private val key: (PlatformStickerPreset) -> Any,
    private val items: List<PlatformStickerPreset>,
) : (Int) -> Any {
    /**
     * Keys must be unique; the lazy grid rejects duplicates.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
