package de.quaririx.app.ui.editor

// Bildet einen Listenindex auf den Inhaltstyp des Elements an dieser Stelle ab.
class StickerBlattGifSucheContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * The index rule is the same as for the key mapper: an index out of range throws
     * IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
