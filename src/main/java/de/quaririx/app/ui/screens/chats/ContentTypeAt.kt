package de.quaririx.app.ui.screens.chats

/** Inhaltstyp des Elements an Position [i], berechnet über [contentType]. */
class ContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * i must lie within the bounds of items, otherwise items[i] throws.
     */
    override fun invoke(i: Int) = contentType(items[i])
}
