package de.quaririx.app.ui.editor

// Bildet einen Listenindex auf den Schluessel des Elements an dieser Stelle ab.
class StickerBlattGifSucheKeyed(
    private val key: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * index must lie inside items, or items[index] throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
