package de.quaririx.app.ui.chats.einstellungen

/**
 * Inhaltstyp-Lambda fuer `items(contentType=…)` der Hintergrund-Liste: wendet
 * die `contentType`-Lambda auf den Listeneintrag am jeweiligen Index an.
 */
internal class HintergrundItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * The index must lie within items, or the lookup throws. The result groups cells for reuse.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
