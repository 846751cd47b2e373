/*
 * Gives the content type of the entry at a list index.
 */
package de.quaririx.app.ui.screens.wallet

private class CosmeticsItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
