package de.quaririx.app.ui.editor

// Liefert fuer jedes Element null.
object StickerBlattGifSucheNoKey : (Any?) -> Nothing? {
    /**
     * The argument is ignored, so every element gets null.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
